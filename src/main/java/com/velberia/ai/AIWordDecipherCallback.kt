/*
 * Hands the raw response body, logged but not parsed, to the callback with true, and an empty
 * string with false on network error. If the callback throws, it is called again with false and an
 * empty string.
 */
package com.velberia.ai

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class AIWordDecipherCallback(
    private val cb: (Boolean, String) -> Unit
) : StringCallback() {
    override fun onError(call: Call, e: Exception, i: Int) {
        e.printStackTrace()
        KLog.e("getAIWordDecipher $e")
        cb(
            false, ""
        )
    }

    override fun onResponse(s: String) {
        try {


            KLog.d("getAIWordDecipher $s")
            cb(true, s)

        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("getAIWordDecipher $e")
            cb(
                false, ""
            )
        }
    }
}
