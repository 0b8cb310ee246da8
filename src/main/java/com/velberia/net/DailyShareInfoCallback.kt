/*
 * Parses the reply body into a DailySentenceShareBean with the shared Gson and hands it to the
 * caller. Network or parse errors hand over null.
 */
package com.velberia.net

import com.velberia.audio_comment.DailySentenceShareBean
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * [getDailyShareInfo] 响应体转换。
 */
internal class DailyShareInfoCallback(
    private val callBack: (DailySentenceShareBean?) -> Unit
) : StringCallback() {
    override fun onError(call: Call, e: Exception, id: Int) {
        callBack(null)
    }

    override fun onResponse(response: String) {
        try {
            // Gson returns null for an empty body, so the caller can get null without any
            // exception.
            callBack(HttpHelper.gson.fromJson(response, DailySentenceShareBean::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
            callBack(null)
        }
    }
}
