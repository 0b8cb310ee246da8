/*
 * Builds and sends the app's AI chat, translation, polishing, history and recommendation requests,
 * and hands each result to a callback supplied by the caller. Most methods follow one pattern:
 * take the shared common parameters, add the request fields, then add a signature computed last
 * over the finished map and the URL, and send through OkHttpUtils or a raw OkHttp call. Streaming
 * requests go through realPostAIContent or postAIStream, each of which builds a fresh OkHttpClient
 * and stores its Call in a field so a cancel method can stop it later. Several methods cancel the
 * previous in-flight call of the same kind before starting a new one, and getInstance exposes one
 * lazily created shared helper.
 */
package com.velberia.ai

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.velberia.ai.bean.AIAbilityType
import com.velberia.ai.bean.AIContentBean
import com.velberia.ai.bean.AIResp
import com.velberia.ai.bean.AITransStreamResp
import com.velberia.ai.bean.AIWordAnalyzeBean
import com.velberia.ai.bean.PolishExplainList
import com.velberia.ciba.base.net.AIWordRecommend
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.net.BaseResult
import com.velberia.ciba.base.net.ModuleHttpHelper
import com.velberia.ciba.base.room.AITransEntity
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.util.OkHttpBuilderUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import com.zhy.http.okhttp.request.RequestCall
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * AI http help
 *
 */
class AIHttpHelper : BaseHttpHelper() {

    /**
     * Holds the most recent stream started by postAIStream; it is replaced on each new stream and
     * cancelled by cancelPostAIStreamCall.
     */
    var postAIStreamCall: Call? = null

    /**
     * Pending polishing-point request; postAIPolishingPoint sets it and clears it back to null on
     * error, on success and on parse failure.
     */
    var aiPolishingPointCall: RequestCall? = null

    /**
     * Pending initial-recommendation request; cancelChatRecommendCall cancels it and resets it to
     * null.
     */
    private var chatRecommendCall: RequestCall? = null

    /**
     * Pending refresh-recommendation call returned by postJsonBody; cleared by
     * cancelRefreshRecommend.
     */
    private var refreshRecommendCall: Call? = null

    /**
     * Delegates unchanged to getAIAuthorityOpen.
     */
    fun getAIAuthority(context: Context, callBack: (ret: Int) -> Unit) {
        getAIAuthorityOpen(context, callBack)
    }

    fun getAIAuthorityOpen(context: Context, callBack: (ret: Int) -> Unit) {
        val url = UrlConst.SERVICE_URL + "/chat/authority/v3"
        val params = getCommonParams()
        // Sends the locally stored day usage counter, or 0 when nothing has been saved yet;
        // postUsedCountAdd sends and resets the same preference key.
        params["dayUsedCount"] =
            SpUtils.getValue("day_used_count_no_login", 0).toString()
        // The signature is put in after every other parameter so it is computed over the complete
        // map; a parameter added after this line would be left out of the signature.
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.get()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(AIAuthorityOpenCallback(callBack, this))
    }

    fun getAIAddAuthority() {
        val url = UrlConst.SERVICE_URL + "/chat/authority/add/v2"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.post()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(AIAddAuthorityCallback())
    }

    /**
     * Only the latest call from realPostAIContent is kept, so cancelPostAiContent affects that
     * call alone.
     */
    private var postAiContentCall: Call? = null

    fun cancelPostAiContent() {
        postAiContentCall?.cancel()
    }

    fun postAiContent(
        content: String,
        sessionId: String,
        callback: (ret: Int, response: AIResp?) -> Unit
    ) {

        // The common parameters and the signature travel in the query string through appendParams,
        // while the content and session fields go in the JSON body built below.
        val url = UrlConst.SERVICE_URL + "/chat/info/streamchat/v3"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        val realUrl = appendParams(url, params)
        val bodyParams = HashMap<String, String>().apply {
            put("content", content)
            put("sessionId", sessionId)
            // Reads the chosen function code from preferences, falling back to
            // AIAbilityType.BK.first when none is stored.
            val functionCode = SpUtils.getValue(
                "ai_choose_type_function",
                AIAbilityType.BK.first
            )
            put("functionCode", functionCode)
            // polishType is added only for the RS function code, mapped from the stored retouch
            // type (default RS_ZS) by AITypeEnum.getRsContentFromType; for any other code the body
            // has no polishType key.
            if (functionCode == AIAbilityType.RS.first) {
                put(
                    "polishType",
                    AITypeEnum.getRsContentFromType(
                        SpUtils.getValue(
                            "ai_choose_retouch_type",
                            AITypeEnum.RS_ZS.type
                        )
                    )
                )
            }
            // These casts require getCommonParams to have supplied client, v, uid and uuid as
            // String values; a missing or non-String entry throws here before any request is sent.
            put("client", params["client"] as String)
            put("v", params["v"] as String)
            put("uid", params["uid"] as String)
            put("uuid", params["uuid"] as String)
        }
        KLog.d("postAiContent hashMap2 = ${gson.toJson(bodyParams)}     realUrl = $realUrl")
        postAIContentAIResp(realUrl, bodyParams, callback)
    }

    fun postAiDailyContent(
        questionContent: String,
        date: String,
        dailySentence: String,
        callback: (ret: Int, response: AIResp?) -> Unit
    ) {

        // Uses the same query-string-plus-JSON-body layout as postAiContent, but the body carries
        // the question, date and daily sentence instead of a session.
        val url = "${UrlConst.SERVICE_URL}/chat/info/dailySentenceAnalysis"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        val realUrl = appendParams(url, params)
        val bodyParams = HashMap<String, String>().apply {
            put("questionContent", questionContent)
            put("date", date)
            put("dailySentence", dailySentence)
            put("client", params["client"] as String)
            put("v", params["v"] as String)
            put("uid", params["uid"] as String)
            put("uuid", params["uuid"] as String)
        }
        KLog.d("postAiContent hashMap2 = ${gson.toJson(bodyParams)}     realUrl = $realUrl")
        postAIContentAIResp(realUrl, bodyParams, callback)
    }

    // 以 JSON 请求体获取 AI 流式回复，并解析为 AIResp 回调
    private fun postAIContentAIResp(
        url: String,
        bodyParams: HashMap<String, String>,
        callback: (ret: Int, response: AIResp?) -> Unit
    ) {
        // Passing isRaw as true selects the JSON body from realPostAIJson; AIContentRespParser
        // receives the raw String results of realPostAIContent and is given the caller's AIResp
        // callback.
        realPostAIContent(true, url, bodyParams, AIContentRespParser(callback))
    }

    /**
     * isRaw chooses the body format: true sends bodyParams as a JSON object, false sends them as a
     * URL-encoded form; both requests ask for text/event-stream and carry the user token.
     */
    fun realPostAIContent(
        isRaw: Boolean,
        realUrl: String,
        bodyParams: HashMap<String, String>,
        callback: (ret: Int, response: String?) -> Unit
    ) {
        // A new client is built for every request, with 15 s connect and write timeouts, a 30 s
        // read timeout and a RetryInterceptor constructed with 3.
        val build = OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            addInterceptor(RetryInterceptor(3))
        }.build()

        val call = if (isRaw)
            realPostAIJson(realUrl, bodyParams)
        else
            realPostAIBody(realUrl, bodyParams)
        // The new Call is stored before enqueue so that cancelPostAiContent can reach it while the
        // response is still streaming.
        postAiContentCall = build.newCall(call)

        postAiContentCall?.enqueue(RealPostAIContentCallback(callback))
    }

    /**
     * Maps praise to "1" for true and "2" for false; for example postAIVote(42, false) sends
     * id=42, praise=2, type=0.
     */
    fun postAIVote(id: Int, praise: Boolean = true, type: Int = 0) {
        val url = "${UrlConst.SERVICE_URL}/chat/info/praise/update/v2"
        val params = getCommonParams()
        params["praise"] = if (praise) "1" else "2"
        params["id"] = "$id"
        params["type"] = "$type"
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.post()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(AIVoteCallback())
    }

    fun getAIHistory(
        page: Int,
        type: Int,
        callback: (ret: Boolean, response: List<AIContentBean>?, total: Int, tikens: List<String>) -> Unit
    ) {
        val url = "${UrlConst.SERVICE_URL}/chat/info/list/v2"
        val params = getCommonParams()
        params["page"] = "$page"
        // The page size is fixed at 5 whatever the caller asks for, and the page number is also
        // handed to AIHistoryCallback.
        params["size"] = "5"
        params["type"] = "$type"
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.get()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(AIHistoryCallback(callback, this, page))
    }

    fun postAIClearHistory(type: Int, callBack: (ret: Boolean) -> Unit) {
        val url = "${UrlConst.SERVICE_URL}/chat/info/clear/v3"
        val params = getCommonParams()
        params["type"] = "$type"
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.post()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(AIClearHistoryCallback(callBack, this))
    }

    fun postAIClearContext(sessionId: String, chatId: Int, type: Int) {
        // With no session id there is nothing to clear, so the method returns without sending a
        // request.
        if (sessionId.isEmpty()) {
            return
        }
        val url = "${UrlConst.SERVICE_URL}/chat/info/context/delete/v2"
        val params = getCommonParams()
        params["sessionId"] = sessionId
        params["type"] = "$type"
        // chatId is sent only when it is positive; a value of 0 or less leaves the field out
        // entirely.
        if (chatId > 0) {
            params["chatId"] = "$chatId"
        }
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.post()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(AIClearContextCallback())
    }


    fun postAIRefine(id: String, type: String, content: String, scene: Int) {
        // scene 为 1 时走搜索的 refine 接口，其余走聊天的 refine 接口
        val url = if (scene == 1)
            "${UrlConst.SERVICE_URL}/chat/search/refine"
        else
            "${UrlConst.SERVICE_URL}/chat/info/refine"
        val params = getCommonParams()
        params["id"] = id
        params["type"] = type
        params["content"] = content
        params["signature"] = getSignatureWithPath(params, url)
        KLog.d("postAIRefine  $id    $type    $content")
        val request = OkHttpUtils.post()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(AIRefineCallback())
    }

    @SuppressLint("SimpleDateFormat")
    fun getAIDailyHistory(
        date: String,
        callback: (ret: Boolean, response: List<AIContentBean>?, total: Int, tikens: List<String>) -> Unit
    ) {
        // An empty date returns at once, and the callback is never invoked in that case.
        if (date.isEmpty()) return
        val url = "${UrlConst.SERVICE_URL}/chat/info/dailySentenceAnalysis/history"
        val params = getCommonParams()
        params["date"] = date
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.get()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(AIDailyHistoryCallback(callback, this))
    }

    /**
     * Both cancellation and the request itself (next method) are delegated to the shared
     * ModuleHttpHelper instance.
     */
    fun cancelGetAIWordRecommend() {
        ModuleHttpHelper.instance.cancelGetAIWordRecommend()
    }

    fun getAIWordRecommend(input: String, callback: (ret: BaseResult<AIWordRecommend>?) -> Unit) {
        ModuleHttpHelper.instance.getAIWordRecommend(input, callback)
    }

    /**
     * Reports the day usage counter to the user service; when the server answers with data true,
     * the local counter is reset to 0.
     */
    fun postUsedCountAdd() {

        val url = "${UrlConst.USER_URL}/api/outer/client/userInfo/usedcount/add"
        val params = getCommonParams()
        params["dayUsedCount"] =
            SpUtils.getValue("day_used_count_no_login", 0).toString()
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.post()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                e.printStackTrace()
            }

            override fun onResponse(response: String) {
                runCatching {
                    KLog.d(
                        "postUsedCountAdd $response   count =  " + SpUtils.getValue(
                            "day_used_count_no_login",
                            0
                        )
                    )
                    val type = object : TypeToken<BaseCodeResponse<Boolean>>() {}.type
                    val baseResult: BaseCodeResponse<Boolean> = gson.fromJson(response, type)
                    // A null data field throws here; runCatching catches it, prints the trace and
                    // leaves the counter unchanged, and any JSON parse error is handled the same
                    // way.
                    if (baseResult.data!!) {
                        SpUtils.putValue("day_used_count_no_login", 0)
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }
        })
    }

    //智能润色 post /chat/info/polishing
    fun postAIPolishing(input: String, callback: (ret: Int, response: AITransEntity) -> Unit) {
        val url = "${UrlConst.SERVICE_URL}/chat/info/polishing"
        // Polishing reads its own preference key, separate from the ai_choose_retouch_type key
        // used by postAiContent, with the same RS_ZS default.
        val polishType =
            SpUtils.getValue("ai_choose_retouch_type_trans", AITypeEnum.RS_ZS.type)
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        // A LinkedHashMap keeps input before polishType in the serialized JSON and can still be
        // passed where a HashMap is expected.
        val bodyParams = LinkedHashMap<String, String>().apply {
            put("input", input)
            put("polishType", AITypeEnum.getRsContentFromType(polishType))
        }
        KLog.d("postAIPolishing  ${gson.toJson(bodyParams)}")
        // type 2 marks the entity as a polishing result, while postAiTransStream uses 1 for
        // translation; each request gets its own entity and IntRef, so consecutive requests share
        // no callback state.
        val transEntity = AITransEntity().apply {
            type = 2
            content = input
        }
        val realUrl = appendParams(url, params)
        // The response is parsed as AIResp, whereas translation streams use AITransStreamResp.
        postAIStream(
            realUrl,
            bodyParams,
            AIResp::class.java,
            AIPolishingCallback(Ref.IntRef(), transEntity, callback)
        )
    }

    fun postAiTransStream(
        input: String, callback: (ret: Int, response: AITransEntity) -> Unit
    ) {
        val url =
            "${UrlConst.SERVICE_URL}/chat/info/text/translate/stream/v2"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        val realUrl = appendParams(url, params)
        val bodyParams = HashMap<String, String>().apply {
            // The stored flag picks the direction and defaults to true: true sends input language
            // 中文 and output 英文, and false swaps them.
            val fromLanIsCh =
                SpUtils.getValue("ai_trans_from_lan_is_ch", true)
            val fromLan = if (fromLanIsCh) "中文" else "英文"
            val toLan = if (fromLanIsCh) "英文" else "中文"
            put("input", input)
            put("inputLanguage", fromLan)
            put("outputLanguage", toLan)
            // uid and uuid come straight from BaseUtils here, not from the common parameter map
            // used by the chat methods.
            put("uid", BaseUtils.getUID())
            put("uuid", BaseUtils.getUUID())
        }
        KLog.d("postAiTransContent hashMap2 = ${gson.toJson(bodyParams)}     realUrl = $realUrl")
        val transEntity = AITransEntity().apply {
            type = 1
            content = input
        }
        postAIStream(
            realUrl,
            bodyParams,
            AITransStreamResp::class.java,
            AITransStreamCallback(Ref.IntRef(), transEntity, callback)
        )
    }

    fun cancelPostAIStreamCall() {
        postAIStreamCall?.cancel()
    }

    /**
     * Generic stream sender: clazz tells AIStreamCallback which type to parse each chunk into, and
     * the callback is cast to (Int, Any?) -> Unit so one callback class can serve every response
     * type.
     */
    private fun <T> postAIStream(
        url: String,
        bodyParams: HashMap<String, String>,
        clazz: Class<T>,
        streamCallback: (ret: Int, response: T) -> Unit
    ) {
        // Polishing and translation streams share postAIStreamCall, so cancelling first means a
        // new stream of either kind stops the previous one, whichever kind it was.
        cancelPostAIStreamCall()
        val build = OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            addInterceptor(RetryInterceptor(3))
        }.build()

        val call = realPostAIJson(url, bodyParams)
        postAIStreamCall = build.newCall(call)
        postAIStreamCall?.enqueue(AIStreamCallback(streamCallback as (Int, Any?) -> Unit, this, clazz))
    }

    /**
     * Serializes bodyParams with Gson and sets Content-Type explicitly, because toRequestBody is
     * called without a media type.
     */
    private fun realPostAIJson(url: String, bodyParams: HashMap<String, String>): Request {
        return Request.Builder().apply {
            url(url)
            val json = gson.toJson(bodyParams)
            post(json.toRequestBody())
            addHeader(
                "Accept",
                "text/event-stream"
            )
            addHeader(
                "Content-Type",
                "application/json"
            )
            addHeader(
                "cbAuthorization",
                BaseUtils.getUserToken()
            )
        }.build()
    }

    /**
     * Every entry becomes a form field; the form body supplies its own content type, so only
     * Accept and the token header are added.
     */
    private fun realPostAIBody(url: String, bodyParams: HashMap<String, String>): Request {
        val formBodyBuilder = FormBody.Builder().apply {
            bodyParams.forEach {
                add(it.key, it.value)
            }
        }
        val build = formBodyBuilder.build()
        return Request.Builder().apply {
            url(url)
            post(build)
            addHeader(
                "Accept",
                "text/event-stream"
            )
            addHeader(
                "cbAuthorization",
                BaseUtils.getUserToken()
            )
        }.build()
    }

    //获取润色解析
    fun cancelPolishingPointCall() {
        aiPolishingPointCall?.cancel()
    }

    fun postAIPolishingPoint(
        sourceText: String,
        polishedText: String,
        callback: (ret: List<String>) -> Unit
    ) {
        // Cancels any earlier polishing-point request so that only the newest result reaches its
        // callback.
        cancelPolishingPointCall()
        val url = "${UrlConst.SERVICE_URL}/chat/info/polishing/point"
        val params = getCommonParams()
        val bodyParams: MutableMap<String, String> = HashMap<String, String>().apply {
            put("sourceText", sourceText)
            put("polishedText", polishedText)
        }
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.postString()
        // The common parameters and the signature go in the URL, and the two texts go as a JSON
        // string body.
        request.url(appendParams(url, params))
        request.content(gson.toJson(bodyParams))
        aiPolishingPointCall = request.build()
        aiPolishingPointCall?.execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                aiPolishingPointCall = null
            }

            override fun onResponse(response: String) {
                runCatching {
                    KLog.d(response)
                    val type = object : TypeToken<BaseCodeResponse<PolishExplainList>>() {}.type
                    val baseCodeResponse: BaseCodeResponse<PolishExplainList> =
                        gson.fromJson(response, type)
                    // Numbers each point from 1, so ["tone", "word order"] becomes ["1. tone", "2.
                    // word order"]; a null data field throws, and the callback is then skipped.
                    val points = baseCodeResponse.data!!.polishExplainList
                    val realList = points.mapIndexed { index, s -> "${index + 1}. $s" }
                    callback(realList)
                    aiPolishingPointCall = null
                }.onFailure {
                    it.printStackTrace()
                    aiPolishingPointCall = null
                }
            }
        })
    }

    /**
     * Unlike the signed requests, this builds the query only from the word, through
     * OkHttpBuilderUtils.get; no common parameters or signature are added here.
     */
    fun getAIWord(word: String, cb: (ret: Boolean, wordAnalyzeBean: AIWordAnalyzeBean?) -> Unit) {
        val url = "${UrlConst.SERVICE_URL}/chat/word/v1"
        val bodyParams = HashMap<String, String>().apply {
            put("word", word)
        }
        OkHttpBuilderUtils.get(url, bodyParams).execute(AIWordCallback(cb, this))
    }

    /**
     * Set to true by cancelChatRecommendCall and reset to false when a new initial recommendation
     * starts; it is public, and the helper itself is handed to ChatInitRecommendCallback, so code
     * holding the helper can check it.
     */
    var chatRecommendCallIsCancel = false

    fun cancelChatRecommendCall() {
        KLog.d("cancelChatRecommendCall")
        chatRecommendCallIsCancel = true
        chatRecommendCall?.cancel()
        chatRecommendCall = null
        // Cancelling the initial recommendation also cancels any pending refresh request.
        cancelRefreshRecommend()
    }

    fun getChatInitRecommend(
        type: Int,
        topic: String,
        difficulty: String,
        cb: (recommends: List<String>) -> Unit
    ) {
        cancelChatRecommendCall()
        // The reset comes after the cancel above, which sets the flag to true; swapping the two
        // lines would leave the flag true for the new request.
        chatRecommendCallIsCancel = false
        KLog.d("getChatInitRecommend chatRecommendCallIsCancel = $chatRecommendCallIsCancel")
        val url = "${UrlConst.SERVICE_URL}/chat/assistant/initial/recommend"
        val bodyParams = HashMap<String, String>().apply {
            put("type", type.toString())
            // topic and difficulty are sent only for type 7; any other type sends just the type
            // value.
            if (type == 7) {
                put("topic", topic)
                put("difficulty", difficulty)
            }
        }
        chatRecommendCall = OkHttpBuilderUtils.get(url, bodyParams)
        chatRecommendCall?.execute(ChatInitRecommendCallback(cb, this))
    }

    fun postAIAssistantChat(
        content: String, sessionId: String, functionCode: String,
        chatType: Int, topic: String, difficulty: String,
        callback: (ret: Int, response: AIResp?) -> Unit
    ) {

        val url = UrlConst.SERVICE_URL + "/chat/assistant/chat"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        val realUrl = appendParams(url, params)
        val bodyParams = HashMap<String, String>().apply {
            put("content", content)
            put("sessionId", sessionId)
            put("functionCode", functionCode)
            // For chatType 3, topic and difficulty are each added only when non-empty; other chat
            // types never send them.
            if (chatType == 3) {
                if (topic.isNotEmpty()) {
                    put("topic", topic)
                }
                if (difficulty.isNotEmpty()) {
                    put("difficulty", difficulty)
                }
            }
            put("client", params["client"] as String)
            put("v", params["v"] as String)
            put("uid", params["uid"] as String)
            put("uuid", params["uuid"] as String)
        }

        KLog.d("postAIAssistantChat hashMap2 = ${gson.toJson(bodyParams)}     realUrl = $realUrl")
        postAIContentAIResp(realUrl, bodyParams, callback)
    }

    fun getAIWordDecipher(word: String, cb: (ret: Boolean?, definition: String?) -> Unit) {
        val url = "${UrlConst.SERVICE_URL}/chat/word/decipher"
        val bodyParams = HashMap<String, String>().apply {
            put("word", word)
        }
        OkHttpBuilderUtils.get(url, bodyParams).execute(AIWordDecipherCallback(cb))
    }

    fun translate(content: String, cb: (ret: Boolean, translateResult: String) -> Unit) {
        // Fixed direction: content is translated from en to zh through the base-class translate
        // overload, with TranslateCallback adapting the result to cb.
        translate(content, "en", "zh", TranslateCallback(cb))
    }

    fun postDeleteChat(id: Int, sessionId: String, chatType: Int, cb: () -> Unit) {
        val url = "${UrlConst.SERVICE_URL}/chat/assistant/chat/delete"
        val params = getCommonParams()
        params["sessionId"] = sessionId
        params["id"] = id.toString()
        params["type"] = chatType.toString()
        params["signature"] = getSignatureWithPath(params, url)
        val request = OkHttpUtils.post()
        request.url(url)
        request.params(params)
        val call: RequestCall = request.build()
        call.execute(DeleteChatCallback(cb))
    }


    fun cancelRefreshRecommend() {
        refreshRecommendCall?.cancel()
        refreshRecommendCall = null
    }

    fun postRefreshRecommend(
        id: Int, sessionId: String, topic: String, difficulty: String,
        cb: (recommends: List<String>) -> Unit
    ) {
        // Cancels any earlier refresh so that the stored call is always the newest one.
        cancelRefreshRecommend()
        val url = UrlConst.SERVICE_URL + "/chat/assistant/recommend/refresh"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        val realUrl = appendParams(url, params)
        // Every value is a string even though the map allows Any; the id is converted with
        // toString.
        val bodyParams = HashMap<String, Any>().apply {
            put("sessionId", sessionId)
            put("id", id.toString())
            put("difficulty", difficulty)
            put("topic", topic)
        }
        val headers = Headers.Builder().apply {
            add("cbAuthorization", BaseUtils.getUserToken())
        }
        refreshRecommendCall = postJsonBody(realUrl, bodyParams, headers) { isRet: Int, msg: String ->
            KLog.d("postRefreshRecommend $isRet $msg")
            // Only a positive isRet counts as success, and cb runs only when the decoded list is
            // non-empty; an empty or null list, a failed request or a parse error leaves the
            // caller with no callback at all.
            if (isRet > 0) {
                runCatching {
                    val type = object : TypeToken<BaseCodeResponse<List<String>?>?>() {}.type
                    val response: BaseCodeResponse<List<String>> = gson.fromJson(msg, type)
                    if (!response.data.isNullOrEmpty()) {
                        cb(response.data!!)
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creation builds the shared helper on the first getInstance call and
         * ensures that only one instance is created, even across threads.
         */
        private val sInstance: AIHttpHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AIHttpHelper() }

        @JvmStatic
        fun getInstance(): AIHttpHelper = sInstance
    }
}
