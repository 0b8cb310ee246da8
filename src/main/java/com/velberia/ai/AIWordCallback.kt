/*
 * Parses a word-analysis response and hands the AIWordAnalyzeBean to the callback with true only
 * when the response code is 0. Every other path (network error, nonzero code or parse exception)
 * reports false with a fresh empty AIWordAnalyzeBean, so the callback never receives null.
 */
package com.velberia.ai

import com.google.gson.reflect.TypeToken
import com.velberia.ai.bean.AIWordAnalyzeBean
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class AIWordCallback(
    private val cb: (Boolean, AIWordAnalyzeBean) -> Unit,
    private val helper: AIHttpHelper
) : StringCallback() {
    override fun onError(call: Call, e: Exception, i: Int) {
        e.printStackTrace()
        KLog.e("getAIWord $e")
        cb(
            false, AIWordAnalyzeBean()
        )
    }

    override fun onResponse(s: String) {
        try {
            KLog.d("getAIWord $s")

            val resp = BaseHttpHelper.gson.fromJson<BaseCodeResponse<AIWordAnalyzeBean>>(
                s, object : TypeToken<BaseCodeResponse<AIWordAnalyzeBean>>() {}.type
            )
            if (resp.code != 0) {
                cb(
                    false, AIWordAnalyzeBean()
                )
                return
            }

            // A code of 0 with null data throws here, and the catch reports it as a failure.
            cb(true, resp.data!!)


        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("getAIWord $e")
            cb(
                false, AIWordAnalyzeBean()
            )
        }
    }
}
