/*
 * Parses one page of chat history into AIContentBean items, chooses which recommendation list to
 * expose, and reports through a four-argument callback: success flag, content list, count and
 * recommendations. The count is twice the number of chat records rather than the size of the
 * flattened list. Recommendations are filled only for page 1, so later pages always get an empty
 * list. Network errors, parse errors and missing data report false, null, 0 and an empty list,
 * while a null body produces no callback.
 */
package com.velberia.ai

import com.google.gson.reflect.TypeToken
import com.velberia.ai.bean.AIContentBean
import com.velberia.ai.bean.AIHistoryResp
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class AIHistoryCallback(
    private val callback: (Boolean, List<AIContentBean>?, Int, List<String>) -> Unit,
    private val helper: AIHttpHelper,
    private val page: Int
) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, i: Int) {
        e?.printStackTrace()
        callback(false, null, 0, emptyList())
    }

    override fun onResponse(s: String?) {
        try {
            if (s != null) {
                KLog.d("getAIHistory = $s")
                val res = BaseHttpHelper.gson.fromJson<BaseCodeResponse<AIHistoryResp>>(
                    s, object : TypeToken<BaseCodeResponse<AIHistoryResp>>() {}.type
                )
                val contentList = java.util.ArrayList<AIContentBean>()

                // A null data field throws here and is reported as failure by the catch below.
                res.data!!.chatInfoList.forEach {
                    contentList.addAll(it.toAIContentBean())
                }
                val recommendList = mutableListOf<String>()
                // Example: page 1 with no records uses initialRecommendList, page 1 whose last
                // record has deleteContext false uses that record's list, and page 2 yields
                // nothing.
                if (page == 1) {
                    if (res.data!!.chatInfoList.isEmpty()) {
                        //没有对话记录时直接使用后台给到的初始列表数据
                        recommendList.addAll(res.data!!.initialRecommendList)
                    } else {

                        if (res.data!!.chatInfoList.last().deleteContext) {
                            //deleteContext字段为true时不对外提供recommend列表
                        } else {
                            //deleteContext字段为false时使用最后一条数据给出的列表
                            recommendList.addAll(res.data!!.chatInfoList.last().recommendList)

                        }
                    }
                }
                // Example: three chat records give a count of 6, no matter how many beans
                // toAIContentBean produced.
                callback(
                    true,
                    contentList,
                    res.data!!.chatInfoList.size * 2,
                    recommendList
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback(false, null, 0, emptyList())
        }
    }
}
