/*
 * Parses a daily-history response and flattens every history message into AIContentBean items for
 * a four-argument callback: success flag, content list, item count and recommendations. On success
 * the count is the flattened list size, and the recommendations come from
 * AiViewModel.dailyRecommendList. A network error, a parse error or missing data reports false,
 * null, 0 and an empty list. A null body produces no callback at all.
 */
package com.velberia.ai

import com.google.gson.reflect.TypeToken
import com.velberia.ai.bean.AIContentBean
import com.velberia.ai.bean.AIDailyHistoryResp
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class AIDailyHistoryCallback(
    private val callback: (Boolean, List<AIContentBean>?, Int, List<String>) -> Unit,
    private val helper: AIHttpHelper
) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, i: Int) {
        e?.printStackTrace()
        callback(false, null, 0, emptyList())
    }

    override fun onResponse(s: String?) {
        try {
            if (s != null) {
                KLog.d("getAIDailyHistory = $s")
                val res = BaseHttpHelper.gson.fromJson<BaseCodeResponse<AIDailyHistoryResp>>(
                    s, object : TypeToken<BaseCodeResponse<AIDailyHistoryResp>>() {}.type
                )
                val contentList = java.util.ArrayList<AIContentBean>()

                // One message may expand into several beans, and a null data field throws here so
                // the catch reports failure.
                res.data!!.historyMsgs.forEach {
                    contentList.addAll(it.toAIContentBean())
                }
                callback(true, contentList, contentList.size, AiViewModel.dailyRecommendList)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback(false, null, 0, emptyList())
        }
    }
}
