/*
 * Parses a JSON translation reply and passes the callback true with content.out when status is 1
 * and type is 0. Network errors, a status other than 1, type 1 and any parse failure all pass
 * false with an empty string.
 */
package com.velberia.ai

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

class TranslateCallback(private val cb: (Boolean, String) -> Unit) : StringCallback() {

    override fun onError(call: Call, e: Exception, i: Int) {
        e.printStackTrace()
        KLog.e("translate $e")
        cb.invoke(false, "")
    }

    override fun onResponse(response: String) {
        try {
            KLog.d("translate  = $response")
            val json = JSONObject(response)
            // A missing status defaults to -1, so the reply goes to the failure branch.
            val status = json.optInt("status", -1)
            if (status == 1) {
                val type = json.optInt("type")
                when (type) {
                    0 -> {
                        // getJSONObject throws when content is missing, and the outer catch then
                        // reports false.
                        val content = json.getJSONObject("content")
                        val out = content.optString("out")
                        cb.invoke(true, out)
                    }

                    1 -> {
                        cb.invoke(false, "")
                    }
                }
            } else {
                val errorCode = json.optInt("error_code", -1)
                if (errorCode == 30002) {
                    cb.invoke(false, "")
                } else {
                    cb.invoke(false, "")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cb.invoke(false, "")
        }
    }
}
