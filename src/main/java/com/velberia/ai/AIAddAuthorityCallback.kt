/*
 * Logs the body of a successful OkHttp string response, and only prints the stack trace on
 * failure; no result is passed back to any caller.
 */
package com.velberia.ai

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class AIAddAuthorityCallback : StringCallback() {
    override fun onError(call: Call?, e: Exception?, i: Int) {
        e?.printStackTrace()
    }

    override fun onResponse(s: String?) {
        try {
            KLog.d("getAIAddAuthority = $s")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
