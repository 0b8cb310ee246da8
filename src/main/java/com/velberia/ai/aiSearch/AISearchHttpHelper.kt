/*
 * Calls the AI search endpoints: it fetches suggested queries, streams a search answer through
 * AIHttpHelper, and sends collect, praise and collect-list requests. A watchdog coroutine ends a
 * stream after 30 seconds with no new callback. The stream callback appends each raw chunk to
 * currentReplyList, and postAISearch stores its input in currentSearchInput. The later collect and
 * praise calls send both values as the request body, so they describe whichever search ran or was
 * loaded last. Callers get integer statuses: 1 for a parsed chunk or list, -1 for failure, -4 for
 * an unparseable chunk and -5 for a timeout.
 */
package com.velberia.ai.aiSearch

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.velberia.ai.AIHttpHelper
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.room.AISearchHistoryEntity
import com.velberia.ciba.base.room.AISearchHistoryEntityHelper
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UrlConst
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Callers reach one shared instance through getInstance, so the reply list and the input it holds
 * are the same ones seen by every screen that uses it.
 */
class AISearchHttpHelper : BaseHttpHelper() {

    companion object {
        /**
         * SYNCHRONIZED makes sure only one instance is built, even if several threads call
         * getInstance for the first time at once.
         */
        private val instance: Lazy<AISearchHttpHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AISearchHttpHelper()
        }
        fun getInstance(): AISearchHttpHelper {
            return instance.value
        }
    }

    /**
     * Each streamed chunk is stored as "data:" plus its content, and parseCollectList strips that
     * prefix when it reads saved replies back.
     */
    val currentReplyList = arrayListOf<String>()
    /**
     * Stays empty until postAISearch or setCurrentReplyListAndInput runs, and collect and praise
     * send whatever value it holds at that moment.
     */
    private var currentSearchInput: String = ""

    /**
     * Replaces the stored state instead of adding to it, so a caller can load an earlier result
     * and have collect and praise send that result's input and replies.
     */
    fun setCurrentReplyListAndInput(list: List<String>, input: String) {
        this.currentReplyList.clear()
        this.currentReplyList.addAll(list)
        this.currentSearchInput = input
    }

    /**
     * 获取AI搜索推荐内容
     * @param cb 推荐内容回调，成功返回1和推荐列表，失败返回-1
     */
    fun getAISearchRecommend(
        cb: (Int, List<String>?) -> Unit
    ) {
        // The signature is computed from the bare path and the common params, and it is added to
        // params before appendParams, so it travels in the query string with them.
        var url = UrlConst.SERVICE_URL + "/chat/search/recommend"
        val params: MutableMap<String, String> = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        url = appendParams(url, params)
        // OkHttp runs enqueue callbacks on its own background thread, which is why both outcomes
        // hop to Dispatchers.Main before calling cb.
        val client: OkHttpClient = OkHttpClient()
        val request: Request.Builder = Request.Builder()
        request.url(url)
        request.addHeader("cbAuthorization", BaseUtils.getUserToken())
        client.newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                KLog.e("getAISearchRecommend ${e.message}")
                CoroutineScope(Dispatchers.Main).launch {
                    cb(-1, null)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read before the thread switch. A missing body becomes "", Gson turns
                // that into null, the !! below throws, and the catch reports -1.
                val content: String = response.body?.string() ?: ""
                CoroutineScope(Dispatchers.Main).launch {
                    // The outer onFailure only sees exceptions that escape the inner catch, such
                    // as one thrown by cb(-1, null) itself, and it then calls cb with -1 again.
                    runCatching {
                        try {
                            KLog.d("getAISearchRecommend $content")
                            val searchRecommend =
                                getGson().fromJson<BaseCodeResponse<AISearchRecommend>>(
                                    content,
                                    object : TypeToken<BaseCodeResponse<AISearchRecommend>>() {}.type
                                )
                            cb(
                                1,
                                searchRecommend!!.data!!.recommendList
                            )
                        } catch (e: Exception) {
                            KLog.e("getAISearchRecommend 解析失败: ${e.message}")
                            cb(-1, null)
                        }
                    }.onFailure {
                        KLog.e("getAISearchRecommend 处理失败: ${it.message}")
                        cb(-1, null)
                    }
                }
            }
        })
    }

    /**
     * At most one watchdog is kept here, because startPingJob cancels any previous job before it
     * stores a new one.
     */
    private var pingJob: Job? = null
    fun cancelPingJob() {
        KLog.d("cancelPingJob  ")
        pingJob?.cancel()
        pingJob = null
    }

    // 30秒内没有新的返回内容则视为超时，回调-5并取消本次搜索
    fun startPingJob(cb: (Int, AISearchResponse?) -> Unit) {
        KLog.d("startPingJob ")
        pingJob?.cancel()
        // The job runs on Dispatchers.Default, so the -5 timeout reaches cb on a background thread
        // and not on Main. Every stream callback restarts it, so the 30 seconds count from the
        // latest chunk.
        pingJob = CoroutineScope(Dispatchers.Default).launch {
            delay(30000)
            cb(-5, null)
            // This also cancels the stream and sets pingJob to null, so a later cancelAISearch
            // finds nothing left to cancel.
            cancelAISearch()
        }
    }

    fun postAISearch(
        input: String,
        useDeep: Boolean,
        cb: (Int, AISearchResponse?) -> Unit
    ) {
        // The previous stream is stopped before the list is cleared, so its late chunks don't mix
        // into the new search's replies.
        cancelAISearch()
        currentReplyList.clear()
        currentSearchInput = input
        AISearchHistoryEntity().apply {
            this.input = input
            this.time = System.currentTimeMillis()
            // The history row is written on Dispatchers.IO in GlobalScope, so the insert doesn't
            // wait on this call and isn't tied to any caller's scope.
            GlobalScope.launch(Dispatchers.IO) {
                AISearchHistoryEntityHelper.insertWithLimit(this@apply)
            }
        }
        var url = UrlConst.SERVICE_URL + "/chat/search"
        val params: MutableMap<String, String> = getCommonParams()
        params["deepSearch"] = useDeep.toString()
        params["input"] = input
        params["signature"] = getSignatureWithPath(params, url)
        url = appendParams(url, params)

        // The watchdog restarts on every callback, including ones with an error status, because
        // startPingJob runs before the status check.
        AIHttpHelper.getInstance().realPostAIContent(
            false,
            url,
            hashMapOf()
        ) { status, content ->
            startPingJob(cb)
            // Any status other than 1 is passed through unchanged with a null response.
            if (status != 1) {
                cb(status, null)
            } else {
                try {
                    // The chunk is saved before parsing is tried, so chunks that fail to parse are
                    // still kept and later sent by collect and praise.
                    currentReplyList.add("data:$content")
                    val resp = getGson().fromJson(content, AISearchResponse::class.java)
                    // If content parses to null, as an empty string does, cb is not called for
                    // that chunk at all.
                    if (resp != null) {
                        cb(
                            1,
                            resp
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    // Only JsonSyntaxException is mapped to -4. Other exceptions from parsing or
                    // from cb are not caught here.
                    cb(-4, null)
                    KLog.e(
                        "postAISearch JSON解析失败: ${e.message}, path: ${e.cause?.message}"
                    )
                }
            }
        }

    }

    /**
     * Stops the stream first and then the watchdog, so a pending timeout can't fire for a search
     * that has already been cancelled.
     */
    fun cancelAISearch() {
        AIHttpHelper.getInstance().cancelPostAiContent()
        cancelPingJob()
    }

    fun postAISearchCollect(useDeep: Boolean, cb: (Int, String) -> Unit) {
        var url = UrlConst.SERVICE_URL + "/chat/search/collect"
        val params: MutableMap<String, String> = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        url = appendParams(url, params)
        // The body is built from the shared input and replies at the moment of the call, not from
        // the arguments of any earlier search.
        val requestBody = hashMapOf<String, Any>().apply {
            put("input", currentSearchInput)
            put("replyList", currentReplyList)
            put("deepSearch", useDeep.toString())
        }
        val headers = Headers.Builder()
            .add("cbAuthorization", BaseUtils.getUserToken())
        postJsonBody(
            url,
            requestBody,
            headers
        ) { status, json ->
            KLog.d("postAISearchCollect $json")
            // A transport failure gives -1 with an empty message, while a server-side refusal
            // below gives 0 with the server's msg. This lets callers tell the two apart.
            if (status <= 0) {
                cb(-1, "")
            } else {
                try {
                    val resp = getGson().fromJson<BaseCodeResponse<Int>>(
                        json,
                        object : TypeToken<BaseCodeResponse<Int>>() {}.type
                    )
                    if (resp.code == 0) {
                        // On code 0 the returned integer becomes the status. A null data makes !!
                        // throw, and the catch turns that into -1.
                        cb(resp.data!!, "")
                    } else {
                        cb(0, resp.msg ?: "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    cb(-1, "")
                }
            }
        }
    }

    /**
     * Unlike the JSON posts, these params go as a form body through OkHttpUtils.post, and the
     * signature is computed against the URL without a query string.
     */
    fun postAISearchCollectCancel(id: Int, cb: (Boolean) -> Unit) {
        var url = UrlConst.SERVICE_URL + "/chat/search/collect/cancel"
        val params: MutableMap<String, String> = getCommonParams()
        params["id"] = id.toString()
        params["signature"] = getSignatureWithPath(params, url)
        val requestBuilder = OkHttpUtils.post()
        requestBuilder.url(url)
        requestBuilder.params(params)
        requestBuilder.addHeader("cbAuthorization", BaseUtils.getUserToken())
        requestBuilder.build().execute(object : StringCallback() {
            // This id parameter hides the function's id argument and is not used.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                cb(false)
            }

            override fun onResponse(response: String) {
                try {
                    KLog.d("postAISearchCollectCancel $response")
                    val resp = getGson().fromJson<BaseCodeResponse<Boolean>>(
                        response,
                        object : TypeToken<BaseCodeResponse<Boolean>>() {}.type
                    )
                    if (resp.code == 0) {
                        // A null data with code 0 throws at !!, and the catch reports false.
                        cb(resp.data!!)
                    } else {
                        cb(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    cb(false)
                }
            }
        })
    }

    /**
     * The praise flag is sent as "1" for true and "2" for false. A failure of any kind reports 0.
     */
    fun postAISearchPraise(praise: Boolean, cb: (Int) -> Unit) {
        var url = UrlConst.SERVICE_URL + "/chat/search/praise"
        val params: MutableMap<String, String> = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        url = appendParams(url, params)
        val requestBody = hashMapOf<String, Any>().apply {
            put("input", currentSearchInput)
            put("replyList", currentReplyList)
            put("praise", if (praise) "1" else "2")
        }
        val headers = Headers.Builder()
            .add("cbAuthorization", BaseUtils.getUserToken())
        postJsonBody(
            url,
            requestBody,
            headers
        ) { status, json ->
            KLog.d("postAISearchPraise $json")
            if (status <= 0) {
                cb(0)
            } else {
                try {
                    val resp = getGson().fromJson<BaseCodeResponse<Int>>(
                        json,
                        object : TypeToken<BaseCodeResponse<Int>>() {}.type
                    )
                    if (resp.code == 0) {
                        // On code 0 the server's integer is handed back unchanged, and a null
                        // value goes to the catch and becomes 0.
                        cb(resp.data!!)
                    } else {
                        cb(0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    cb(0)
                }
            }
        }
    }

    /**
     * Uses the same "1"/"2" encoding as postAISearchPraise, but sends it as a form field together
     * with the collect id.
     */
    fun postAISearchPraiseUpdate(collectId: Int, praise: Boolean, cb: (Boolean) -> Unit) {
        var url = UrlConst.SERVICE_URL + "/chat/search/praise/update"
        val params: MutableMap<String, String> = getCommonParams()
        params["id"] = collectId.toString()
        params["praise"] = if (praise) "1" else "2"
        params["signature"] = getSignatureWithPath(params, url)
        val requestBuilder = OkHttpUtils.post()
        requestBuilder.url(url)
        requestBuilder.params(params)
        requestBuilder.addHeader("cbAuthorization", BaseUtils.getUserToken())
        requestBuilder.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                cb(false)
            }

            override fun onResponse(response: String) {
                try {
                    KLog.d("postAISearchPraiseUpdate $response")
                    val resp = getGson().fromJson<BaseCodeResponse<Boolean>>(
                        response,
                        object : TypeToken<BaseCodeResponse<Boolean>>() {}.type
                    )
                    if (resp.code == 0) {
                        cb(resp.data!!)
                    } else {
                        cb(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    cb(false)
                }
            }
        })
    }

    fun getAISearchCollectList(page: Int, cb: (Boolean, List<AISearchSimpleItem>) -> Unit) {
        var url = UrlConst.SERVICE_URL + "/chat/search/collect/list"
        val params: MutableMap<String, String> = getCommonParams()
        params["page"] = page.toString()
        // The page size is fixed at 20 rows per request.
        params["size"] = 20.toString()
        params["signature"] = getSignatureWithPath(params, url)
        val requestBuilder = OkHttpUtils.get()
        requestBuilder.url(url)
        requestBuilder.params(params)
        requestBuilder.addHeader("cbAuthorization", BaseUtils.getUserToken())
        requestBuilder.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                cb(false, emptyList())
            }

            override fun onResponse(response: String) {
                try {
                    KLog.d("getAISearchCollectList $response")
                    val resp = getGson().fromJson<BaseCodeResponse<AISearchListResp>>(
                        response,
                        object : TypeToken<BaseCodeResponse<AISearchListResp>>() {}.type
                    )
                    // An empty page still counts as success (true with an empty list), so callers
                    // can tell the end of the list apart from a failed request (false).
                    if (resp.code == 0 && resp.data != null) {
                        if (resp.data!!.searchInfoList.isEmpty()) {
                            cb(true, emptyList())
                        } else {
                            val parsedList = parseCollectList(resp.data!!.searchInfoList)
                            cb(true, parsedList)
                        }

                    } else {
                        cb(false, emptyList())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    cb(false, emptyList())
                }
            }
        })
    }

    // 将收藏记录中保存的流式回复逐行解析，还原为关键词、链接、大纲和正文
    fun parseCollectList(
        searchInfoList: List<AISearchListItemResp>
    ): List<AISearchSimpleItem> {
        val result = mutableListOf<AISearchSimpleItem>()
        for (item in searchInfoList) {
            // The item is added to result before its replies are parsed, and the loop below keeps
            // filling the same object through this reference.
            val simpleItem = AISearchSimpleItem().apply {
                this.input = item.input ?: ""
                this.deepSearch = item.deepSearch
                this.oriReplyList = item.replyList
                this.collectID = item.id
            }
            result.add(simpleItem)

            for (reply in item.replyList) {
                // A stored reply may hold several stream lines. For example,
                // "data:{\"data\":{\"content\":\"Hi\"}}" loses its prefix, parses with no event,
                // and adds "Hi" to content.
                val lines = reply.lines()
                for (line in lines) {
                    val data = if (line.startsWith("data:")) {
                        line.removePrefix("data:")
                    } else {
                        line
                    }
                    if (data.isNotEmpty()) {
                        try {
                            val resp: AISearchResponse? =
                                getGson().fromJson(data, AISearchResponse::class.java)
                            // A chunk with a null or empty event is treated as plain answer text,
                            // and chunks with empty content are skipped.
                            if (resp != null && resp.event.isNullOrEmpty()) {
                                if (resp.data?.content.isNullOrEmpty()) {
                                    continue
                                }
                                simpleItem.content += resp.data?.content ?: ""
                                continue
                            }
                            // Events other than the three listed here fall through and are
                            // ignored.
                            when (resp?.event) {
                                "search" -> {
                                    resp.data ?: continue
                                    if (!resp.data!!.keyWords.isNullOrEmpty()) {
                                        // When several search events carry keywords, the last
                                        // non-empty set replaces the earlier ones.
                                        simpleItem.keyWords = resp.data!!.keyWords!!
                                    }
                                    if (resp.data!!.linkInfo.isNullOrEmpty()) {
                                        continue
                                    }
                                    // Only the first link of each search event is appended, so two
                                    // search events with three links each add two links in all.
                                    simpleItem.linkInfo += resp.data!!.linkInfo!![0]
                                }

                                "gen_outline" -> {
                                    resp.data ?: continue
                                    if (resp.data!!.outline.isNullOrEmpty()) {
                                        continue
                                    }
                                    // Outline entries from every gen_outline event are added in
                                    // the order they were streamed.
                                    simpleItem.outlineList += resp.data!!.outline!!
                                }

                                "gen_content" -> {
                                    resp.data ?: continue
                                    if (resp.data!!.content.isNullOrEmpty()) {
                                        continue
                                    }

                                    // gen_content text is joined onto the same content string as
                                    // the plain chunks, in stream order.
                                    simpleItem.content += resp.data!!.content
                                }
                            }
                        } catch (e: JsonSyntaxException) {
                            // 无法解析的行直接跳过
                        }
                    }
                }
            }
        }

        // Returns a read-only copy, so later changes to result are not seen by the caller.
        return result.toList()
    }

}
