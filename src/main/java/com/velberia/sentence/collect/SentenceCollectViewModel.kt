/*
 * Runs the collected-sentence delete and list requests and publishes their results through
 * LiveData. deleteSentence posts a ResponseData and, on success, drops the ids from the shared
 * SentenceData cache. getList parses a page into SentenceListData, with null standing for any
 * failure. Both sign the parameter map last and use postValue, which may be called from any
 * thread.
 */
package com.velberia.sentence.collect

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.json.JSONObject

class SentenceCollectViewModel: ViewModel() {
    /**
     * Gets one ResponseData per delete attempt; success carries a fixed message, failure the
     * server msg or a fixed fallback.
     */
    val deleteLiveData = MutableLiveData<ResponseData>()
    /**
     * Null here signals a failed list request, whether from a non-zero code, a parse error or a
     * network error.
     */
    val listLiveData = MutableLiveData<SentenceListData?>()

    fun deleteSentence(context: Context, type: Int, idListString: String, from: String) {
        val url = UrlConst.DICT_URL + "/dictionary/user/sentence/collect/delete"
        val hashMap = Utils.getCommonParams(context)
        // An empty idListString is sent as ids -1, and with type 1 the type also becomes 0, so
        // type 1 with no ids goes out as type 0 and ids -1.
        hashMap["type"] = if (type == 1 && idListString.isEmpty()) "0" else type.toString()
        hashMap["ids"] = if (idListString.isEmpty()) "-1" else idListString
        hashMap["from"] = from
        // The signature is computed from the map as it stands now, so a parameter put after this
        // line would not be part of its input.
        hashMap["signature"] =
            Utils.getSignatureWithPath(hashMap, url, Crypto.getOxfordDownloadSecret())
        OkHttpUtils.post()
            .url(url)
            .params(hashMap)
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(json: String?) {
                    json?.run {
                        try {
                            val jSONObject = JSONObject(this)
                            // Read before the code check with false as default, so a code-0 reply
                            // without a data field counts as a failure.
                            val data = jSONObject.optBoolean("data", false)
                            when(jSONObject.optInt("code", -1)) {
                                0 -> {
                                    if (data) {
                                       deleteLiveData.postValue(ResponseData(true, "已删除"))
                                        // Keeps the shared id cache in step with the server: "3,7"
                                        // splits into "3" and "7", each removed from
                                        // SentenceData.mList before the update event is posted.
                                        SentenceData.removeSentenceCollect(idListString.split(","))
                                    } else {
                                        // getString throws if msg is missing, which lands in the
                                        // catch and posts the fixed failure message instead.
                                        deleteLiveData.postValue(ResponseData(false, jSONObject.getString("msg")))
                                    }
                                }
                                else -> {
                                    deleteLiveData.postValue(ResponseData(false, jSONObject.getString("msg")))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            deleteLiveData.postValue(ResponseData(false, "删除失败"))
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    deleteLiveData.postValue(ResponseData(false, "删除失败"))
                }
            })
    }

    fun getList(context: Context, page: Int, sortType: Int, from: String, size: Int = 20) {
        val url = UrlConst.DICT_URL + "/dictionary/user/sentence/collect/list"
        val hashMap = Utils.getCommonParams(context)
        hashMap["page"] = page.toString()
        hashMap["sortType"] = sortType.toString()
        hashMap["from"] = from
        hashMap["size"] = size.toString()
        hashMap["signature"] =
            Utils.getSignatureWithPath(hashMap, url, Crypto.getOxfordDownloadSecret())
        OkHttpUtils.get()
            .url(url)
            .params(hashMap)
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(json: String?) {
                    json?.run {
                        try {
                            val jSONObject = JSONObject(this)
                            when(jSONObject.optInt("code", -1)) {
                                0 -> {
                                    val allFromList = mutableListOf<String>()
                                    jSONObject.getJSONObject("data").run {
                                        // Without sentenceFromList the parse below is skipped and
                                        // empty lists are posted with the total, which defaults to
                                        // 0.
                                        var array = optJSONArray("sentenceFromList")
                                        val list = mutableListOf<SentenceItemData>()
                                        if (array != null) {
                                            for (i in 0 until array.length()) {
                                                allFromList.add(array.getString(i))
                                            }

                                            // Unlike the from-list, userCollectList is required:
                                            // getJSONArray throws when it is missing, and the
                                            // catch posts null.
                                            val userCollectArray = getJSONArray("userCollectList")
                                            for (i in 0 until userCollectArray.length()) {
                                                val obj = userCollectArray.getJSONObject(i)
                                                // optInt gives 0 when sentenceId is missing, while
                                                // the three strings use getString and throw when
                                                // absent.
                                                val sentenceId = obj.optInt("sentenceId")
                                                val sentenceEn = obj.getString("sentenceEn")
                                                val sentenceCn = obj.getString("sentenceCn")
                                                val ttsMp3 = obj.getString("ttsMp3")
                                                list.add(SentenceItemData(sentenceId, sentenceEn,sentenceCn, ttsMp3))
                                            }
                                        }
                                        val total = optInt("total")
                                        listLiveData.postValue(SentenceListData(allFromList, list ,total))
                                    }
                                }
                                else -> {
                                    listLiveData.postValue(null)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listLiveData.postValue(null)
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    listLiveData.postValue(null)
                }
            })
    }
}
