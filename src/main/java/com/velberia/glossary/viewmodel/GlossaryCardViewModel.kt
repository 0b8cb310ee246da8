/*
 * Fetches card info for one word from the dictionary service and publishes a
 * GlossaryCardResultData on cardResultLiveData for each request, tagged with the word and its
 * position so an observer can tie each reply to its request. A call builds the common params, adds
 * the word, signs them with the path and runs an asynchronous GET. Every failure path posts a
 * result with null data rather than posting nothing.
 */
package com.velberia.glossary.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velberia.Application.KApp
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.glossary.data.GlossaryCardResultData
import com.velberia.note.NoteAppDelegate
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import org.json.JSONException
import org.json.JSONObject

import okhttp3.Call

/**
 * 功能描述：单词卡片viewmodel
 */
class GlossaryCardViewModel : ViewModel() {
    /**
     * Updated with value (setValue), which needs the main thread, so this relies on the callbacks
     * below being delivered there.
     */
    val cardResultLiveData = MutableLiveData<GlossaryCardResultData>()

    fun getCardNetResult(word: String, position: Int) {
        val path = UrlConst.DICT_URL + "/dictionary/user/dict/cardinfo"
        val params = Utils.getCommonParams(KApp.getApplication())
        params["wordListStr"] = word
        val signature = Crypto.getOxfordDownloadSecret()
        // The signature is computed from the params as filled so far and the path, so a param
        // added after this line is not part of its input.
        params["signature"] = NoteAppDelegate.getSignatureWithPath(params, path, signature)
        val getBuilder = OkHttpUtils.get()
        getBuilder.url(path).params(params).build().execute(object : StringCallback() {
            // A network or HTTP failure posts the same null-data result as an unusable body.
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                cardResultLiveData.value = GlossaryCardResultData(word, position, null)
            }

            override fun onResponse(response: String) {
                // A body that is not JSON posts a result with null data for this word.
                try {
                    val jsonObject = JSONObject(response)
                    // A missing status reads as -1, which takes the null-data branch.
                    val status = jsonObject.optInt("status", -1)
                    if (status == 0) {
                        // Only the data object is forwarded, as a JSON string; if status is 0 but
                        // data is absent or not an object, null data is posted.
                        val data = jsonObject.getJSONObject("data").toString()
                        cardResultLiveData.value = GlossaryCardResultData(word, position, data)
                    } else {
                        cardResultLiveData.value = GlossaryCardResultData(word, position, null)
                    }
                } catch (e: JSONException) {
                    cardResultLiveData.value = GlossaryCardResultData(word, position, null)
                }
            }

        })
    }
}
