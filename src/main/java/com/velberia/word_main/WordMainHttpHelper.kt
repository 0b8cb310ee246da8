/*
 * Wraps the dictionary and listening HTTP endpoints behind callback-style methods: deleting and
 * paging saved sentences, paging word notes with their total count, and fetching sentence
 * follow-along info. Each request method builds the inherited common parameters, adds its own,
 * signs them last, and runs the request through OkHttpUtils with a StringCallback. Every response
 * path reports a success flag or code, and most failures are flattened to a default value.
 * getNoteList combines two concurrent requests (the list and the private count call) and answers
 * only after both have reported, counting completions in shared local variables.
 */
package com.velberia.word_main

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.word_main.bean.SentenceFollowInfo
import com.velberia.word_main.bean.SentenceItemData
import com.velberia.word_main.bean.SentenceListData
import com.velberia.word_main.bean.WordNoteData
import com.velberia.word_main.delegate.WordMainAppDelegate
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.GetBuilder
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

/**
 * Relies on getCommonParams, getSignatureWithPath and gson inherited from BaseHttpHelper.
 */
class WordMainHttpHelper : BaseHttpHelper() {

    companion object {
        /**
         * Lazily created once under a lock, so concurrent first calls still get the same helper.
         */
        val instance: WordMainHttpHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WordMainHttpHelper()
        }
        //句子列表数据
        val sentenceItemList = mutableListOf<SentenceItemData>()
    }

    //删除句子收藏，type 为 1 且未传 id 时按 type=0、ids=-1 提交
    fun deleteSentence(
        type: Int,
        idListString: String,
        from: String,
        callback: (deleteSentenceSuccess: Boolean, errorMsg: String) -> Unit
    ) {
        // The click event is logged before the request is built, so it is recorded whether or not
        // the delete succeeds.
        val event = EventParcel.newBuilder().apply {
            eventName("wordnote_sentence_click")
            eventParam("btn", "delete")
            eventType(EventType.GENERAL)
        }
        KsoStatic.onEvent(event.build())

        KLog.d("deleteSentence $type   $idListString    $from")
        val url = UrlConst.DICT_URL + "/dictionary/user/sentence/collect/delete"
        val params = getCommonParams()
        // With type 1 and no ids, the server gets type "0" and ids "-1"; with type 2 and no ids,
        // it gets type "2" and ids "-1"; non-empty ids are sent as given.
        params.put("type", if (type == 1 && idListString.isEmpty()) "0" else type.toString())
        params.put("ids", if (idListString.isEmpty()) "-1" else idListString)
        params.put("from", from)
        // The signature is computed over the params present at this point, so any parameter added
        // after it would not be signed.
        params.put("signature", getSignatureWithPath(params, url))
        // The let block returns the builder from params(), which then becomes the request builder.
        val getBuilder = OkHttpUtils.post().let {
            it.url(url)
            it.params(params)
        }
        getBuilder.build().execute(object : StringCallback() {
            // A transport failure gives no message, only false with an empty string.
            override fun onError(call: Call?, e: Exception, id: Int) {
                callback(false, "")
            }

            override fun onResponse(response: String?) {
                try {
                    KLog.d("deleteSentence onResponse = $response")
                    // A null or malformed body makes the constructor throw, which the catch turns
                    // into false with an empty message.
                    val jb = JSONObject(response)
                    val data = jb.optBoolean("data", false)
                    val status = jb.optInt("code", -1)
                    // Both conditions are required: code 0 with data false still counts as
                    // failure. A missing "msg" then throws and is also reported as false with an
                    // empty message.
                    if (status == 0 && data) {
                        callback(true, "")
                    } else {
                        callback(false, jb.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false, "")
                }
            }
        })
    }

    //获取句子收藏列表，成功后，处理数据、回传数据
    fun getSentenceList(
        page: Int,
        sortType: Int,
        from: String,
        callback: (success: Boolean, data: SentenceListData?) -> Unit
    ) {
        val url = UrlConst.DICT_URL + "/dictionary/user/sentence/collect/list"
        val params = getCommonParams()
        params.put("page", page.toString())
        params.put("sortType", sortType.toString())
        params.put("from", from)
        // The page size is fixed at 50; callers only choose the page number and sort order.
        params.put("size", "50")
        params.put("signature", getSignatureWithPath(params, url))
        val getBuilder = OkHttpUtils.get().let {
            it.url(url)
            it.params(params)
        }
        getBuilder.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback(false, null)
            }

            override fun onResponse(response: String?) {
                try {
                    KLog.d("getSentenceList = $response")
                    val jb = JSONObject(response)
                    val status = jb.optInt("code", -1)
                    if (status == 0) {//获取成功

                        val fromList = mutableListOf<String>()
                        val jbData = jb.getJSONObject("data")
                        val fromArray = jbData.optJSONArray("sentenceFromList")
                        val collectList = mutableListOf<SentenceItemData>()
                        // When sentenceFromList is absent, userCollectList is never read, so the
                        // result carries an empty item list while total may still be non-zero.
                        if (fromArray != null) {
                            val length = fromArray.length()
                            for (i in 0 until length) {
                                fromList.add(fromArray.getString(i))
                            }
                            //保存收藏列表的数据
                            val collectArray = jbData.getJSONArray("userCollectList")
                            val arraySize = collectArray.length()
                            for (i in 0 until arraySize) {
                                val jo = collectArray.getJSONObject(i)
                                // A missing sentenceId becomes 0, but a missing text or audio
                                // field throws and fails the whole page.
                                val id = jo.optInt("sentenceId")
                                val sentenceEn = jo.getString("sentenceEn")
                                val sentenceCh = jo.getString("sentenceCn")
                                val sentenceUrl = jo.getString("ttsMp3")
                                collectList.add(
                                    SentenceItemData(
                                        id,
                                        sentenceEn,
                                        sentenceCh,
                                        sentenceUrl
                                    )
                                )
                            }
                        }

                        //保存数据总数
                        val total = jbData.optInt("total")

                        //数据解析并保存完毕，进行回调
                        callback(true, SentenceListData(fromList, collectList,total))
                    } else {//获取失败
                        callback(false, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false, null)
                }

            }
        })
    }

    /**
     * Collapses every failure (transport error, null body, non-zero code, unparsable JSON) into
     * -1, so callers cannot tell failure kinds apart.
     */
    private fun getWordNoteCount(callback: (noteCount: Int) -> Unit) {
        val url = UrlConst.DICT_URL + "/dictionary/note/countByUid"
        var builder: GetBuilder = OkHttpUtils.get().let {
            it.url(url)
        }
        val paramsUrl = getCommonParams()
        paramsUrl.put("key", "1000001")
        paramsUrl.put("signature", getSignatureWithPath(paramsUrl, url))
        builder = builder.params(paramsUrl)
        builder.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception, id: Int) {
                callback(-1)
            }

            override fun onResponse(response: String?) {
                KLog.d("getWordNoteCount = $response")
                if (response == null) {
                    callback(-1)
                    return
                }

                try {
                    val type = object : TypeToken<BaseCodeResponse<Int>>() {}.type
                    val result = gson.fromJson<BaseCodeResponse<Int>>(response, type)
                    if (result.code != 0) {
                        callback(-1)
                    } else {
                        // A null data field throws here and is caught below, so it also reports
                        // -1.
                        callback(result.data!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(-1)
                }
            }
        })
    }

    /**
     * Issues the list request and the count request at once and calls callBack exactly when the
     * second one finishes. For example, if the count returns 12 first, the counter moves to 1.
     * When the list then succeeds, the counter reaches 2 and callBack(true, 12, list) runs. The
     * success flag reflects only the list request, so a failed count still arrives as -1 beside a
     * successful list.
     */
    fun getNoteList(
        orderType: Int, lastId: Int,
        callBack: (success: Boolean, count: Int, list: List<WordNoteData>) -> Unit
    ) {
        val url = UrlConst.DICT_URL + "/dictionary/note/listByUid"

        // Incremented once by each of the two requests on every path, including errors and
        // exceptions; reaching 2 is the only trigger for callBack.
        var netCallBackCount = 0
        // Keeps -1 until the count request reports, and stays -1 if that request fails.
        var notesCount: Int = -1//-1失败，>=0成功
        var noteListPair: Pair<Boolean, List<WordNoteData>> = Pair(false, listOf())

        var builder: GetBuilder = OkHttpUtils.get().let {
            it.url(url)
        }
        val paramsUrl = getCommonParams()
        paramsUrl.put("key", "1000001")
        paramsUrl.put("lastId", lastId.toString())
        // lastId and a fixed count of 100 page the notes, with lastId telling the server where the
        // previous page ended.
        paramsUrl.put("count", "100")
        paramsUrl.put("orderType", orderType.toString())
        paramsUrl.put("signature", getSignatureWithPath(paramsUrl, url))
        builder = builder.params(paramsUrl)
        builder.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception, id: Int) {
                // Error paths reset the pair to an empty failure before checking the counter, so
                // callBack never receives a stale list.
                netCallBackCount++
                noteListPair = Pair(false, listOf())
                if (netCallBackCount == 2) {
                    callBack(noteListPair.first, notesCount, noteListPair.second)
                }
            }

            override fun onResponse(response: String?) {
                try {
                    KLog.d("getNoteList = $response")
                    if (response == null) {
                        // Each branch counts the completion and checks for 2 itself, because an
                        // early return skips the shared check below.
                        netCallBackCount++
                        noteListPair = Pair(false, listOf())
                        if (netCallBackCount == 2) {
                            callBack(noteListPair.first, notesCount, noteListPair.second)
                        }
                        return
                    }

                    val type = object : TypeToken<BaseCodeResponse<List<WordNoteData>>>() {}.type
                    val result = gson.fromJson<BaseCodeResponse<List<WordNoteData>>>(response, type)
                    // On code 0 the parsed list is passed on as is (a null list fails into the
                    // catch below before the counter moves); other codes replace it with an
                    // empty list.
                    if (result.code == 0) {
                        noteListPair = Pair(true, result.data!!)
                        netCallBackCount++
                        if (netCallBackCount == 2) {
                            callBack(noteListPair.first, notesCount, noteListPair.second)
                        }

                    } else {
                        netCallBackCount++
                        noteListPair = Pair(false, listOf())
                        if (netCallBackCount == 2) {
                            callBack(noteListPair.first, notesCount, noteListPair.second)
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An exception after the counter already moved in the code 0 branch would
                    // count this request twice; within that branch only the external callBack can
                    // still throw.
                    netCallBackCount++
                    noteListPair = Pair(false, listOf())
                    if (netCallBackCount == 2) {
                        callBack(noteListPair.first, notesCount, noteListPair.second)
                    }

                }
            }
        })

        // The count request starts after the list request, but either may finish first, so both
        // sides use the same counter check.
        getWordNoteCount {
            notesCount = it
            netCallBackCount++
            if (netCallBackCount == 2) {
                callBack(noteListPair.first, notesCount, noteListPair.second)
            }
        }

    }


    fun deleteNote(words: List<String>, callBack: (isSuccess: Boolean, message: String) -> Unit) {
        // Note deletion goes through the app delegate's callback instead of an HTTP call made
        // here.
        WordMainAppDelegate.mCallback.deleteNote(words, callBack)
    }


    /**
     * Uses the listening base URL and reads "status" and "message" instead of the "code" and
     * "data" fields the other methods use; err is 0 on success and -1 on any failure.
     */
    fun getSentenceFollowInfo(sentence: String,callback: (err: Int, bean: SentenceFollowInfo?) -> Unit) {
        val path = UrlConst.LISTEN_URL + "/listening/sentence/info"
        val params = getCommonParams()
        params.put("sentence", sentence)
        params.put("signature", getSignatureWithPath(params,path))
        // The user token goes in the cbAuthorization header as well as the signed common params.
        val get = OkHttpUtils.get().url(path).addHeader("cbAuthorization", BaseUtils.getUserToken())
            .params(params)
        get.build().execute(
            object : StringCallback() {
                override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                    e?.printStackTrace()
                    callback.invoke(-1,null)
                }

                override fun onResponse(response: String?) {
                    try {
                        KLog.d("getSentenceFollowInfo = $response")
                        if (response == null) {
                            callback.invoke(-1,null)
                            return
                        }
                        val jb = JSONObject(response)
                        // A missing status reads as 0, which is treated as failure; only 1 counts
                        // as success.
                        val status = jb.optInt("status")
                        if (status == 1) {
                            // Shadows the outer object. If "message" is absent, the Kotlin null
                            // toString yields "null", Gson parses that to null, and the callback
                            // gets 0 with a null bean.
                            val jb = jb.optJSONObject("message")
                            KLog.d("getSentenceFollowInfo jb.toString() = ${jb.toString()}")
                            val bean = gson.fromJson<SentenceFollowInfo>(
                                jb.toString(),
                                SentenceFollowInfo::class.java
                            )
                            callback.invoke(0,bean)
                        }else{
                            callback.invoke(-1,null)
                        }
                    }catch (e:java.lang.Exception){
                        e.printStackTrace()
                        callback.invoke(-1,null)
                    }
                }
            }
        )
    }
}
