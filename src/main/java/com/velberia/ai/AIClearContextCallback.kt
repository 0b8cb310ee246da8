/*
 * Only logs the reply to a request. A failure prints its stack trace, a non-null body goes to
 * KLog.d, and nothing is reported to any caller.
 */
package com.velberia.ai

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class AIClearContextCallback : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
    }

    override fun onResponse(response: String?) {
        try {
            response?.let {
                KLog.d(it)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
