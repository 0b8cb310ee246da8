/*
 * Loads pages of word notes, deletes notes and counts them through the dictionary service, and
 * publishes each result on its own LiveData for observers. Each request starts from the shared
 * common parameters, adds the fixed key and its own fields, and computes the signature last from
 * that map, the URL and the secret from Crypto. OkHttpUtils runs the call asynchronously, and the
 * callbacks use postValue so they can run on any thread. A failed list request posts null, a
 * failed delete posts a false ResponseData with a message, and a failed count posts 0.
 */
package com.velberia.glossary.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.glossary.data.ResponseData
import com.velberia.glossary.data.WordListGetData
import com.velberia.glossary.data.WordNoteData
import com.velberia.note.NoteAppDelegate
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.json.JSONObject

class WordNoteListViewModel : ViewModel() {

    /**
     * Page size sent as the count parameter of each list request, so one call asks for at most 100
     * notes.
     */
    val getListPageCount = 100

    /**
     * Holds the parsed page, or null when the request errors, the code is not 0, or parsing
     * throws.
     */
    val getDataLiveData = MutableLiveData<WordListGetData?>()
    val deleteLiveData = MutableLiveData<ResponseData>()
    val countLiveData = MutableLiveData<Int?>()

    /**
     * orderType and lastId are sent exactly as given. The server decides what order they select
     * and where the page starts.
     */
    fun getList(context: Context,orderType:Int,lastId:Int) {
        val url = UrlConst.DICT_URL + "/dictionary/note/listByUid"
        val params = Utils.getCommonParams(context)
        params["key"] = "1000001"
        params["lastId"] = lastId.toString()
        params["count"] = getListPageCount.toString()
        params["orderType"] = orderType.toString()
        // The signature is built from the map as it is at this point. A parameter added after this
        // line would not be passed into the signature call.
        params["signature"] =
            NoteAppDelegate.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret())
        OkHttpUtils
            .get()
            .url(url)
            .params(params)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    getDataLiveData.postValue(null)
                }

                override fun onResponse(response: String?) {
                    if (response == null){
                        return
                    }else{
                        try{
                            val ret = JSONObject(response)
                            // A missing code counts as -1, so it fails like any other non-zero
                            // code.
                            val code = ret.optInt("code",-1)
                            if (code == 0){
                                // getJSONArray throws if data is missing or is not an array. The
                                // catch below then posts null.
                                val data = ret.getJSONArray("data")
                                val result = mutableListOf<WordNoteData>()
                                for (i in 0 until data.length()){
                                    val item = data.getJSONObject(i)
                                    // A missing id becomes 0. A missing word or content makes
                                    // getString throw, so one bad item drops the whole page and
                                    // null is posted.
                                    val id = item.optInt("id")
                                    val word = item.getString("word")
                                    val content = item.getString("content")
                                    val w = WordNoteData(id,word,content)
                                    result.add(w)
                                }
                                getDataLiveData.postValue(WordListGetData(result))
                            }else{//失败
                                getDataLiveData.postValue(null)
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                            getDataLiveData.postValue(null)
                        }
                    }
                }
            })
    }

    fun deleteNote(context: Context,type:Int,wordListStr:String){
        val url = UrlConst.DICT_URL + "/dictionary/note/delete"
        val params = Utils.getCommonParams(context)
        params["key"] = "1000001"
        // Type 1 with an empty word list is sent as -1. For example, deleteNote(ctx, 1, "") sends
        // type=-1, while type 1 with a non-empty list, or any other type, is sent unchanged.
        val deleteType = if (type == 1 && wordListStr.isEmpty()){
            -1
        }else{
            type
        }
        params["type"] = deleteType.toString()
        params["wordListStr"] = wordListStr
        params["signature"] =
            NoteAppDelegate.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret())
        OkHttpUtils
            .post()
            .url(url)
            .params(params)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    deleteLiveData.postValue(ResponseData(false,"删除失败"))
                }

                override fun onResponse(response: String?) {
                    if (response == null){
                        return
                    }else{
                        try {
                            val ret = JSONObject(response)
                            // Success depends only on the boolean data field and not on any code.
                            // A missing data field counts as false.
                            val data = ret.optBoolean("data",false)
                            if (data){ //删除成功
                                deleteLiveData.postValue(ResponseData(true,"已删除"))
                            }else{
                                // If msg is missing, getString throws and the catch posts the
                                // generic failure text.
                                val msg = ret.getString("msg")
                                deleteLiveData.postValue(ResponseData(false,msg))
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                            deleteLiveData.postValue(ResponseData(false,"删除失败"))
                        }
                    }
                }
            })
    }

    fun getWordNoteCount(context: Context){
        val url = UrlConst.DICT_URL + "/dictionary/note/countByUid"
        val params = Utils.getCommonParams(context)
        params["key"] = "1000001"
        params["signature"] = NoteAppDelegate.getSignatureWithPath(
            params,
            url,
            Crypto.getOxfordDownloadSecret()
        )
        OkHttpUtils
            .get()
            .url(url)
            .params(params)
            .build()
            .execute(object : StringCallback() {

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    countLiveData.postValue(0)
                }

                override fun onResponse(response: String?) {
                    if (response == null){
                        // Unlike the list and delete callbacks, a null response here still posts a
                        // value: 0.
                        countLiveData.postValue(0)
                    }else{
                        try{
                            val ret = JSONObject(response)
                            // A missing or non-numeric data field gives 0. Observers cannot tell
                            // that apart from a real count of zero.
                            val count = ret.optInt("data",0)
                            countLiveData.postValue(count)
                        }catch (e:Exception){
                            e.printStackTrace()
                            countLiveData.postValue(0)
                        }
                    }
                }
            })
    }
}
