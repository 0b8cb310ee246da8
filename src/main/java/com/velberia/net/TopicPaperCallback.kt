/*
 * Parses the reply into a TopicAssistantResp and reports success with its message only when status
 * is 1. Any other status, network error or parse failure reports false and null.
 */
package com.velberia.net

import com.velberia.ciba.base.utils.KLog
import com.velberia.topicAssistant.TopicAssistantMsg
import com.velberia.topicAssistant.TopicAssistantResp
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * [getTopicPaper] 响应回调。
 */
internal class TopicPaperCallback(
    private val callBack: (Boolean, TopicAssistantMsg?) -> Unit
) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        callBack(false, null)
    }

    override fun onResponse(content: String?) {
        try {
            KLog.d("response = $content")
            val bean =
                HttpHelper.gson.fromJson(content, TopicAssistantResp::class.java)
            if (bean.status == 1) {
                callBack(true, bean.message)
            } else {
                callBack(false, null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callBack(false, null)
        }
    }
}
