/*
 * Parses the first chat recommendation list and hands it to cb. Errors, unparsable JSON and
 * non-zero codes all deliver an empty list. A reply that arrives while
 * helper.chatRecommendCallIsCancel is set is dropped without calling cb.
 */
package com.velberia.ai

import com.velberia.ciba.base.net.AIWordRecommend
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class ChatInitRecommendCallback(
    private val cb: (List<String>) -> Unit,
    private val helper: AIHttpHelper
) : StringCallback() {

    override fun onError(call: Call, e: Exception, id: Int) {
        e.printStackTrace()
        KLog.e("getChatInitRecommend $e")
        cb.invoke(emptyList())
    }

    override fun onResponse(response: String) {
        try {
            KLog.d("getChatInitRecommend $response    chatRecommendCallIsCancel = ${helper.chatRecommendCallIsCancel}")
            // The flag is read when the reply arrives, so a cancellation set after the request was
            // sent still suppresses the result.
            if(helper.chatRecommendCallIsCancel){
                return
            }
            val data =
                BaseHttpHelper.gson.fromJson<BaseCodeResponse<AIWordRecommend>>(response, ChatInitRecommendTypeToken().type)
            if (data.code == 0) {
                // data is asserted non-null here. If it is missing, the exception is caught below
                // and an empty list is delivered.
                cb.invoke(data.data!!.recommendList)

            } else {
                cb.invoke(emptyList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("getChatInitRecommend $e")
            cb.invoke(emptyList())
        }

    }
}
