/*
 * Cancel-request counterpart of the add handler: code 0 with data true drops the sentence id from
 * SentenceData.mList, reports true and posts the update event, and anything else reports false.
 */
package com.velberia.sentence.collect

import com.velberia.ciba.base.eventbus.EventBusUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.json.JSONObject

class RemoveSentenceCollectCallback(private val cb: (Boolean) -> Unit,
                                  private val id: Int) : StringCallback() {
    override fun onResponse(json: String) {
        try {
            val jSONObject = JSONObject(json)
            if (jSONObject.optInt("code", -1) == 0 && jSONObject.optBoolean("data")) {
                // remove with an Int element removes by value, not by index, and drops only the
                // first matching entry.
                SentenceData.mList.remove(id)
                cb(true)
                EventBusUtils.postEvent("update_collect_sentence_success", true)
            } else {
                cb(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cb(false)
        }
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        cb(false)
    }
}
