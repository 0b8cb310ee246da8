/*
 * Turns the server reply to a save request into a Boolean: code 0 with data true records the id
 * and reports true, and every other reply, parse failure or network error reports false.
 */
package com.velberia.sentence.collect

import com.velberia.ciba.base.eventbus.EventBusUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.json.JSONObject

class AddSentenceCollectCallback(private val callback: (Boolean) -> Unit,
                                 private val id: Int) : StringCallback() {
    override fun onResponse(json: String) {
        try {
            val jSONObject = JSONObject(json)
            if (jSONObject.optInt("code", -1) == 0 && jSONObject.optBoolean("data")) {
                // The id is added before the callback and event, so listeners that query
                // SentenceData already see it.
                SentenceData.mList.add(id)
                callback(true)
                EventBusUtils.postEvent("update_collect_sentence_success", true)
            } else {
                callback(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        callback(false)
    }
}
