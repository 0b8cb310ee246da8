/*
 * Logs a response body through KLog.d and prints the stack trace of any error. The result is not
 * passed on to any caller.
 */
package com.velberia.ai

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class AIRefineCallback : StringCallback() {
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
