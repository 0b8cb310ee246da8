/*
 * Sends text to a proofreading service and manages its saved history, publishing each outcome
 * through LiveData fields that the UI observes. Every request follows the same order: take the
 * common parameters, add the call's own values, sign that map with the URL and a secret, then put
 * the signature in before sending. Results arrive on a callback, so values are set with postValue;
 * a failed or malformed response posts null, or a failure ResponseData for deletes.
 */
package com.velberia.proofread.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.proofread.ProofreadAppDelegate
import com.velberia.proofread.ProofreadResultData
import com.velberia.proofread.data.ProofreadHistoryItemData
import com.velberia.proofread.data.ResponseData
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

class ProofreadViewModel : ViewModel() {

    /**
     * Holds the issues found by the last proofread call, or null when it failed.
     */
    val proofreadLiveData = MutableLiveData<List<ProofreadResultData>>()
    val listLiveData = MutableLiveData<List<ProofreadHistoryItemData>>()
    /**
     * Total record count of the history, posted only when the list response carries a non-null
     * total.
     */
    val totalLiveData = MutableLiveData<Int>()
    val deleteLiveData = MutableLiveData<ResponseData>()

    /**
     * Posts the JSON body with input set to content, while every parameter, signature included,
     * travels in the query string built by appendParams.
     */
    fun proofread(content: String, saveFalg: Int) {
        val url = UrlConst.REPORT2_URL + "/report/net/proofreading-en/proof"
        val params = ProofreadAppDelegate.getCommonParams()
        params["saveFalg"] = saveFalg.toString()
        // Computed from the parameter map before the signature key is put into it, so the map it
        // is computed from holds only the other parameters.
        val sign =
            ProofreadAppDelegate.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret())
        params["signature"] = sign
        val body = JSONObject().apply {
            put("input", content)
        }
        OkHttpUtils.postString().url(
            appendParams(url, params)
        ).content(
            body.toString()
        ).build().execute(object : StringCallback() {
            // A network failure posts null, the same value as a non-zero code or a parse error, so
            // observers cannot tell these cases apart.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                proofreadLiveData.postValue(null)
            }

            override fun onResponse(response: String) {
                try {
                    val result = JSONObject(response)
                    val retCode = result.optInt("code", -1)
                    if (retCode == 0) {
                        val data = result.getJSONArray("data")
                        val newData = arrayListOf<ProofreadResultData>()
                        for (i in 0 until data.length()) {
                            val data1 = data.getJSONObject(i)
                            val data1CandidateList = data1.getJSONArray("candidate_list")
                            // Only the first candidate is kept; an empty candidate_list gives an
                            // empty string.
                            val candidateString = if (data1CandidateList.length() == 0) {
                                ""
                            } else {
                                data1CandidateList.getString(0)
                            }
                            // getInt and getString throw on a missing field, which the catch below
                            // turns into a null post for the whole result.
                            val start = data1.getInt("start")
                            val end = data1.getInt("end")
                            val errorWord = data1.getString("error_word")
                            val candidate = candidateString
                            val type = data1.getString("type")
                            val typeName = data1.getString("type_name")
                            val explain = data1.getString("explain")
                            newData.add(
                                ProofreadResultData(
                                    start, end, errorWord, candidate, type, typeName, explain
                                )
                            )
                        }
                        proofreadLiveData.postValue(newData)
                    } else {
                        proofreadLiveData.postValue(null)
                    }
                } catch (e: Exception) {
                    proofreadLiveData.postValue(null)
                }
            }
        })
    }

    /**
     * Fetches one page of history, 20 records per page, sending the parameters as a GET query.
     */
    fun getList(page: Int) {
        val size = 20
        val url = UrlConst.REPORT2_URL + "/report/net/textcorrect/list"
        val params = ProofreadAppDelegate.getCommonParams()
        params["page"] = page.toString()
        params["size"] = size.toString()
        val sign =
            ProofreadAppDelegate.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret())
        params["signature"] = sign
        OkHttpUtils.get().url(url).params(params).build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                listLiveData.postValue(null)
            }

            override fun onResponse(response: String) {
                try {
                    val result = JSONObject(response)
                    val retCode = result.optInt("code", -1)
                    if (retCode == 0) {
                        val listData = mutableListOf<ProofreadHistoryItemData>()
                        val data = result.getJSONObject("data")
                        // A null total skips both the total and the items, so an empty list is
                        // posted rather than null.
                        if (!data.isNull("total")) {
                            val total = data.optInt("total")
                            totalLiveData.postValue(total)
                            val info = data.getJSONArray("info")
                            for (i in 0 until info.length()) {
                                val itemData = info.getJSONObject(i)
                                val id = itemData.getInt("id")
                                val input = itemData.getString("input")
                                val date = itemData.getString("date")
                                listData.add(ProofreadHistoryItemData(id, input, date))
                            }
                        }
                        listLiveData.postValue(listData)
                    } else {
                        listLiveData.postValue(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    listLiveData.postValue(null)
                }
            }
        })
    }

    /**
     * Deletes history records: idListString is sent as ids, or -1 when empty, and type 1 with no
     * ids is sent as 0, while any other type is sent unchanged. For example type 1 with ids 7
     * sends type 1 and ids 7, but type 1 with an empty string sends type 0 and ids -1.
     */
    fun deleteRecord(idListString: String, type: Int) {
        val url = UrlConst.REPORT2_URL + "/report/net/remove/textcorrect"
        val params = ProofreadAppDelegate.getCommonParams()
        params["type"] = if (type == 1 && idListString.isEmpty()) {
            "0"
        } else {
            type.toString()
        }
        params["ids"] = if (idListString.isEmpty()) {
            "-1"
        } else {
            idListString
        }
        val sign =
            ProofreadAppDelegate.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret())
        params["signature"] = sign
        OkHttpUtils.post().url(url).params(params).build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                deleteLiveData.postValue(ResponseData(false, "删除失败"))
            }

            override fun onResponse(response: String?) {
                // A null body returns without posting, so deleteLiveData receives nothing for that
                // call.
                if (response == null) return
                try {
                    val result = JSONObject(response)
                    val boo = result.optBoolean("data", false)
                    val retCode = result.optInt("code", -1)
                    // Success needs both code 0 and a true data field; otherwise the server's msg
                    // is posted, and a missing msg falls to the catch and posts the default
                    // failure text.
                    if (retCode == 0 && boo) {
                        deleteLiveData.postValue(ResponseData(true, "已删除"))
                    } else {
                        val msg = result.getString("msg")
                        deleteLiveData.postValue(ResponseData(false, msg))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteLiveData.postValue(ResponseData(false, "删除失败"))
                }
            }
        })
    }

    /**
     * Appends url, a question mark, and key=value& for each entry, then deleteCharAt removes the
     * last character: the trailing ampersand or, with no parameters, the question mark. For
     * example a=1 and b=2 give url?a=1&b=2 in the map's iteration order.
     */
    private fun appendParams(url: String, params: Map<String, String>): String {
        return StringBuilder().apply {
            append(url).append("?")
            if (params.isNotEmpty()) {
                val keys = params.keys
                for (key in keys) {
                    append(key).append("=").append(params[key]).append("&")
                }
            }
            deleteCharAt(length - 1)
        }.toString()
    }
}
