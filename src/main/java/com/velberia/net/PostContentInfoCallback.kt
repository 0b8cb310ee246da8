/*
 * Parses a translate-content-info reply into a type string and a list of text pairs for callBack.
 * The body is read as BaseStatusResponse<TranslateContentInfoData>. An empty simpleInfoList, a
 * null body, a network error or any thrown exception (a null data included) all report an empty
 * type and an empty list.
 */
package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.net.BaseStatusResponse
import com.velberia.translate.bean.TranslateContentInfoData
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class PostContentInfoCallback(private val callBack: (type: String, data: List<Pair<String, String>>) -> Unit,private val helper:HttpHelper) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        callBack("", listOf())
    }

    override fun onResponse(s: String?) {
        if (s == null) {
            callBack("", listOf())
            return
        }
        runCatching {
            val baseCodeResponseModelType = object : TypeToken<BaseStatusResponse<TranslateContentInfoData>>() {}.type
            val base: BaseStatusResponse<TranslateContentInfoData> = BaseHttpHelper.gson.fromJson(s, baseCodeResponseModelType)

            if (!base.data!!.simpleInfoList.isEmpty()) {
                val model = ArrayList<Pair<String, String>>()
                val means = StringBuilder()
                base.data!!.simpleInfoList.forEach {
                    // For LIST_EN each entry becomes one pair of its word and all its meanings
                    // across every key, each followed by a full-width semicolon and a space, e.g.
                    // means {n:[a,b]} gives (word, "a； b； ").
                    if (base.data!!.type == "LIST_EN") {
                        means.clear()
                        for (key in it.means.keys) {
                            for (mean in it.means[key]!!) {
                                means.append("$mean； ")
                            }
                        }
                        model.add(Pair(it.word, means.toString()))
                    } else {
                        // Otherwise each means key gets its own pair, and the builder is cleared
                        // per key so meanings never carry over between keys.
                        for (key in it.means.keys) {
                            means.clear()
                            for (mean in it.means[key]!!) {
                                means.append("$mean； ")
                            }
                            model.add(Pair(key, means.toString()))
                        }
                    }
                }
                callBack(base.data!!.type, model)
            } else {
                callBack("", listOf())
            }
        }.onFailure {
            it.printStackTrace()
            callBack("", listOf())
        }
    }
}
