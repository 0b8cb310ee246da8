/*
 * Turns a (status, raw string) result into a (status, AIResp) result by parsing the string with
 * Gson. A status other than 1 passes through with null data, and malformed JSON is reported as -1.
 */
package com.velberia.ai

import com.google.gson.JsonSyntaxException
import com.velberia.ai.bean.AIResp
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog

class AIContentRespParser(private val callback: (Int, AIResp?) -> Unit) : (Int, String?) -> Unit {
    override fun invoke(status: Int, data: String?) {
        if (status != 1) {
            callback.invoke(status, null)
            return
        }
        try {
            val resp = BaseHttpHelper.gson.fromJson(data, AIResp::class.java)
            // Gson gives null for null or empty input, and in that case no callback is made at
            // all.
            if (resp != null) {
                callback.invoke(1, resp)
            }
        } catch (e: JsonSyntaxException) {
            callback.invoke(-1, null)
            KLog.e("postAiContent 000 $e ")
            e.printStackTrace()
        }
    }
}
