/*
 * Hands the raw user-dict reply to callBack and, only for callers flagged isFromMain, rebuilds the
 * saved dict visibility map. With status 1, each open dict with isShow 1 maps its clientFlagId to
 * "=>1" and each such closed dict maps to "=>0". The map keeps list order and is saved through
 * Utils.saveDictStringMapToXml.
 */
package com.velberia.net

import com.velberia.util.Utils
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

class UserDictInfoCallback(private val callBack: (Boolean, String) -> Unit,private val isFromMain:Boolean) : StringCallback() {
    override fun onError(call: Call, e: Exception, id: Int) {
        e.printStackTrace()
        callBack(false, "")
    }

    override fun onResponse(response: String) {
        // callBack runs before any parsing, so it gets the response even when later parsing fails.
        callBack(true, response)
        if (!isFromMain) return
        // Parse errors, such as a missing data object or clientFlagId, are caught and only
        // printed, and then nothing is saved.
        runCatching {
            KLog.d("getUserDictInfo " + response)
            val linkedHashMapOf = linkedMapOf<String, String>()
            val json = JSONObject(response)
            if (json.optInt("status") == 1) {
                val dictData = json.getJSONObject("data")

                // Closed dicts are only read and the map only saved when an open list is present
                dictData.optJSONArray("openDictList")?.let {
                    for (i in 0 until it.length()) {
                        val jsonObject = it.getJSONObject(i)
                        if (jsonObject.optInt("isShow") == 1) {
                            linkedHashMapOf[jsonObject.getInt("clientFlagId").toString()] = "=>1"
                        }
                    }
                    dictData.optJSONArray("closeDictList")?.let {
                        for (j in 0 until it.length()) {
                            val jsonObject2 = it.getJSONObject(j)
                            if (jsonObject2.optInt("isShow") == 1) {
                                // A clientFlagId found in both lists ends as "=>0", because closed
                                // entries are written after open ones.
                                linkedHashMapOf[jsonObject2.getInt("clientFlagId").toString()] = "=>0"
                            }
                        }
                    }
                    Utils.saveDictStringMapToXml(linkedHashMapOf)
                }
            }
        }.onFailure { it.printStackTrace() }
    }

}
