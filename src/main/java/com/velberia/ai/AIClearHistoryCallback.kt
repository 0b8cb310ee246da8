/*
 * Turns the reply to a clear-history request into a true or false result for callBack. Transport
 * errors, unparsable JSON and any non-zero code all give false, and only a parsed code of 0 gives
 * true.
 */
package com.velberia.ai

import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class AIClearHistoryCallback(
    private val callBack: (Boolean) -> Unit,
    private val helper: AIHttpHelper
) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        callBack.invoke(false)
    }

    override fun onResponse(response: String?) {
        try {
            response?.let {
                KLog.d("postAIClearHistory = $it")
                // AIClearHistoryType supplies the generic BaseCodeResponse<Any> type, so Gson can
                // read code whatever the data field holds.
                if ((BaseHttpHelper.gson.fromJson<BaseCodeResponse<Any>>(it, AIClearHistoryType().type)).code == 0) {
                    callBack.invoke(true)
                } else {
                    callBack.invoke(false)
                }

            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callBack.invoke(false)
        }
    }
}
