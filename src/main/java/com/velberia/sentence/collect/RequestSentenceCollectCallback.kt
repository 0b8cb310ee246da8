/*
 * Fills SentenceData.mList from the id-list reply after the caller has cleared it, then posts the
 * update event. A non-zero code, a missing data array or a network error adds nothing and posts no
 * event.
 */
package com.velberia.sentence.collect

import com.velberia.ciba.base.eventbus.EventBusUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.json.JSONObject

class RequestSentenceCollectCallback: StringCallback() {
    override fun onResponse(json: String) {
        try {
            val jSONObject = JSONObject(json)
            if (jSONObject.optInt("code", -1) == 0)  {
                val array = jSONObject.getJSONArray("data")
                for (i in 0 until array.length()) {
                    SentenceData.mList.add(array.getInt(i))
                }
                EventBusUtils.postEvent("update_collect_sentence_success", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
    }
}
