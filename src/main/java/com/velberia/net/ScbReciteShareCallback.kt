/*
 * Reads insistDay and learnedWordCount from the reply's "message" object and hands them to the
 * caller. Network or parse errors hand over 0 and 0.
 */
package com.velberia.net

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

/**
 * [getScbReciteShare] 响应后调用方回调转换器。
 */
internal class ScbReciteShareCallback(
    private val callBack: (Int, Int) -> Unit
) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        callBack(0, 0)
    }

    override fun onResponse(result: String?) {
        try {
            KLog.d("scbReciteShare = $result")
            // A null body, or a reply without a "message" object, throws here or on the next line,
            // and the catch reports 0, 0. Missing count fields become 0 through optInt.
            val message = JSONObject(result).optJSONObject("message")
            val days = message.optInt("insistDay")
            val words = message.optInt("learnedWordCount")
            callBack.invoke(days, words)
        } catch (e: Throwable) {
            e.printStackTrace()
            callBack(0, 0)
        }
    }
}
