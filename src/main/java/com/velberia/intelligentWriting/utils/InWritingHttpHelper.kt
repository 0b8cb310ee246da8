/*
 * Wraps the writing server's proofreading, draft and model-essay endpoints in asynchronous calls
 * that report to a Kotlin callback. Every request method takes InWritingAppDelegate.commonParams
 * and adds its own fields. It then signs the map with the full URL and the value from
 * Crypto.getOxfordDownloadSecret, and sends it with OkHttpUtils, either as POST form params or as
 * a GET query built by appendParams. Replies are parsed either by the shared Gson into
 * BaseCodeResponse types or by reading the JSON code field, and every error path hands the
 * callback a failure value instead of throwing. The companion holds the singleton and the
 * word-count helpers that fill the wordCount parameter.
 */
package com.velberia.intelligentWriting.utils

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.intelligentWriting.bean.CorrectResultList
import com.velberia.intelligentWriting.bean.CorrectResultWrapData
import com.velberia.intelligentWriting.bean.DraftBean
import com.velberia.intelligentWriting.bean.EssayBean
import com.velberia.intelligentWriting.bean.EssayDetailBean
import com.velberia.intelligentWriting.delegate.InWritingAppDelegate
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

/**
 * The class declares no fields of its own, so each call builds, signs and sends its request on its
 * own; callers normally reach it through getInstance.
 */
class InWritingHttpHelper : BaseHttpHelper() {

    /**
     * Submits text for proofreading. The callback gets true with the parsed data whenever the body
     * parses as BaseCodeResponse, because the code field is not checked here, so data can be null
     * even on true. It gets false with null on a network error or a parse failure.
     */
    fun postInCorrect(content: String, type: Int, topic: String, callBack: (Boolean,CorrectResultList?) -> Unit) {
        val path = "/write/intelligent/writing/proofread"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["type"] = type.toString()
        // topic is sent only when it is non-empty and type is nonzero, so with type 0 any topic
        // passed in is dropped from the request.
        if (topic.isNotEmpty() && type!=0){
            paramsMap["topic"] = topic
        }
        paramsMap["input"] = content
        // wordCount takes only the first value of countWords2, the total that already includes the
        // extra counts for overlong words.
        paramsMap["wordCount"] = countWords2(content).first.toString()

        val part =  Crypto.getOxfordDownloadSecret()
        // The map as filled so far is handed to getSignatureWithPath, so every other parameter
        // must be set before this line to be part of what gets signed.
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.post().apply {
            url(UrlConst.WRITE_URL + path)
            params(paramsMap)
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false,null)
            }

            override fun onResponse(response: String) {
                // callBack runs inside runCatching, so an exception thrown by the caller's own
                // callback lands in onFailure, which invokes callBack a second time with the
                // failure values.
                kotlin.runCatching {
                    KLog.d("postInCorrect  = $response")
                    // TypeToken keeps the generic argument so Gson fills data as CorrectResultList
                    // rather than a raw map; this local type hides the method's type parameter
                    // inside the block.
                    val type = object :  TypeToken<BaseCodeResponse<CorrectResultList>>() {}.type
                    var result: BaseCodeResponse<CorrectResultList> = BaseHttpHelper.gson.fromJson(response,type)
                    callBack.invoke(true,result.data)
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false,null)
                }
            }
        })
    }

    /**
     * Proofreads the record id again with new content. It sends no type or topic, and otherwise
     * its signing and reply handling match postInCorrect.
     */
    fun postInWritingUpdate( content: String,id:Int,callBack: (Boolean,CorrectResultList?) -> Unit) {
        val path = "/write/intelligent/writing/proofread/update"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["id"] = id.toString()
        paramsMap["input"] = content
        paramsMap["wordCount"] = countWords2(content).first.toString()

        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.post().apply {
            url(UrlConst.WRITE_URL + path)
            params(paramsMap)
        }.build().execute(object : StringCallback() {
            // Here id is the library's request id and hides the method's id argument inside
            // onError.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false,null)
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("postInWritingUpdate  = $response")
                    val type = object : TypeToken<BaseCodeResponse<CorrectResultList>>() {}.type
                    var result: BaseCodeResponse<CorrectResultList> = BaseHttpHelper.gson.fromJson(response,type)
                    callBack.invoke(true,result.data)
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false,null)
                }
            }
        })
    }

    /**
     * Saves new text as a draft and reports the id found in the reply's data object, or -1 for any
     * failure.
     */
    fun postInWritingDraft(content: String, type: Int, topic: String, callBack: (Int) -> Unit) {
        val path = "/write/intelligent/writing/draft"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["type"] = type.toString()
        if (topic.isNotEmpty() && type != 0) {
            paramsMap["topic"] = topic
        }
        paramsMap["wordCount"] = countWords2(content).first.toString()
        paramsMap["input"] = content
        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.post().apply {
            url(UrlConst.WRITE_URL + path)
            params(paramsMap)
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(-1)
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("postInWritingDraft  = $response")
                    val  dataObject = JSONObject(response)
                    // optInt gives 0 when code is absent, so a body without a code field takes the
                    // success branch.
                    if (dataObject.optInt("code") == 0) {
                        val itemObject = dataObject.optJSONObject("data")
                        // If data is missing, optJSONObject returns null and this call throws,
                        // which onFailure turns into -1; a data object with no id yields 0
                        // instead.
                        callBack.invoke(itemObject.optInt("id"))
                    }else{
                        callBack.invoke(-1)
                    }
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(-1)
                }
            }
        })
    }

    /**
     * Overwrites draft id with new content. On success it reports back the same id passed in, not
     * a value read from the reply, and -1 stands for every failure.
     */
    fun postInWritingDraftUpdate(content: String, id:Int,callBack: (Int) -> Unit) {
        val path = "/write/intelligent/writing/draft/update"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["wordCount"] = countWords2(content).first.toString()
        paramsMap["id"] = id.toString()
        paramsMap["input"] = content
        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.post().apply {
            url(UrlConst.WRITE_URL + path)
            params(paramsMap)
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(-1)
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("postInWritingDraftUpdate  = $response")
                    val dataObject = JSONObject(response)
                    if (dataObject.optInt("code") == 0) {
                        // onResponse has no id parameter of its own, so id here is the method
                        // argument.
                        callBack.invoke(id)
                    }else{
                        callBack.invoke(-1)
                    }
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(-1)
                }
            }
        })
    }

    /**
     * Deletes a proofread record. The Boolean follows only the reply's code field: true for code
     * 0, and false for other codes, network errors or bodies that are not JSON.
     */
    fun postInWritingDelete( id:Int,callBack: (Boolean) -> Unit) {
        val path = "/write/intelligent/writing/proofread/delete"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["id"] = id.toString()

        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.post().apply {
            url(UrlConst.WRITE_URL + path)
            params(paramsMap)
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false)
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("postInWritingDelete  = $response")
                    val dataObject = JSONObject(response)
                    if (dataObject.optInt("code") == 0) {
                        callBack.invoke(true)
                    }else{
                        callBack.invoke(false)
                    }
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false)
                }
            }
        })
    }

    /**
     * Deletes a draft by id with the same code-0 rule as postInWritingDelete.
     */
    fun postInWritingDraftDelete( id:Int,callBack: (Boolean) -> Unit) {
        val path = "/write/intelligent/writing/draft/delete"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["id"] = id.toString()

        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.post().apply {
            url(UrlConst.WRITE_URL + path)
            params(paramsMap)
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false)
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("postInWritingDraftDelete  = $response")
                    val dataObject = JSONObject(response)
                    if (dataObject.optInt("code") == 0) {
                        callBack.invoke(true)
                    }else{
                        callBack.invoke(false)
                    }
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false)
                }
            }
        })
    }

    /**
     * POSTs id to the user model_essay path, whose GET form is used by getInWritingUserEssay to
     * list the user's essays; true only when code is 0.
     */
    fun postInWritingAddEssay( id:Int,callBack: (Boolean) -> Unit) {
        val path = "/write/intelligent/writing/user/model_essay"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["id"] = id.toString()

        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.post().apply {
            url(UrlConst.WRITE_URL + path)
            params(paramsMap)
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false)
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("postInWritingAddEssay  = $response")
                    val dataObject = JSONObject(response)
                    if (dataObject.optInt("code") == 0) {
                        callBack.invoke(true)
                    }else{
                        callBack.invoke(false)
                    }
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false)
                }
            }
        })
    }

    /**
     * Removes id from the user's model-essay list, with the same code-0 check on the reply.
     */
    fun postInWritingDeleteEssay( id:Int,callBack: (Boolean) -> Unit) {
        val path = "/write/intelligent/writing/user/model_essay/delete"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["id"] = id.toString()

        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.post().apply {
            url(UrlConst.WRITE_URL + path)
            params(paramsMap)
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false)
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("postInWritingDeleteEssay  = $response")
                    val dataObject = JSONObject(response)
                    if (dataObject.optInt("code") == 0) {
                        callBack.invoke(true)
                    }else{
                        callBack.invoke(false)
                    }
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false)
                }
            }
        })
    }

    /**
     * Pages through proofread records using page and pageSize, by default page 1 with 20 items. It
     * shares its path with postInCorrect but uses GET, so the signed map goes into the query
     * string through appendParams instead of a form body.
     */
    fun getInWritingCorrect(page:Int = 1,size:Int = 20,callBack: (Boolean,List<CorrectResultWrapData>) -> Unit) {
        val path = "/write/intelligent/writing/proofread"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["page"] = page.toString()
        paramsMap["pageSize"] = size.toString()
        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.get().apply {
            url(appendParams(UrlConst.WRITE_URL + path,paramsMap))
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false,emptyList())
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("getInWritingCorrect  = $response")
                    val type = object : TypeToken<BaseCodeResponse<List<CorrectResultWrapData>>>() {}.type
                    var result: BaseCodeResponse<List<CorrectResultWrapData>> = BaseHttpHelper.gson.fromJson(response,type)
                    // data!! turns a missing or null data field into an exception, so the callback
                    // then gets false with an empty list rather than true with null.
                    callBack.invoke(true,result.data!!)
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false,emptyList())
                }
            }
        })
    }

    /**
     * Lists drafts page by page with the same defaults, query building and failure handling as
     * getInWritingCorrect.
     */
    fun getInWritingDraft(page:Int = 1,size:Int = 20,callBack: (Boolean,List<DraftBean>) -> Unit) {
        val path = "/write/intelligent/writing/draft"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["page"] = page.toString()
        paramsMap["pageSize"] = size.toString()
        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.get().apply {
            url(appendParams(UrlConst.WRITE_URL + path, paramsMap))
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false,emptyList())
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("NETInWritingDraft  = $response")
                    val type = object : TypeToken<BaseCodeResponse<List<DraftBean>>>() {}.type
                    var result: BaseCodeResponse<List<DraftBean>> = BaseHttpHelper.gson.fromJson(response,type)
                    callBack.invoke(true,result.data!!)
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false,emptyList())
                }
            }
        })
    }

    /**
     * Lists the user's saved model essays, paged like the other list getters and parsed into
     * EssayBean.
     */
    fun getInWritingUserEssay(page:Int = 1,size:Int = 20,callBack: (Boolean, List<EssayBean>) -> Unit) {
        val path = "/write/intelligent/writing/user/model_essay"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["page"] = page.toString()
        paramsMap["pageSize"] = size.toString()
        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.get().apply {
            url(appendParams(UrlConst.WRITE_URL + path, paramsMap))
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false,emptyList())
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("getInWritingUserEssay  = $response")
                    val type = object : TypeToken<BaseCodeResponse<List<EssayBean>>>() {}.type
                    var result: BaseCodeResponse<List<EssayBean>> = BaseHttpHelper.gson.fromJson(response,type)
                    callBack.invoke(true,result.data!!)
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false,emptyList())
                }
            }
        })
    }

    /**
     * Lists model essays filtered by type, which goes into the query beside page and pageSize;
     * inside onResponse the TypeToken variable hides this type argument.
     */
    fun getInWritingEssayList(type:Int,page:Int = 1,size:Int = 20,callBack: (Boolean, List<EssayBean>) -> Unit) {
        val path = "/write/intelligent/writing/model_essay"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["page"] = page.toString()
        paramsMap["pageSize"] = size.toString()
        paramsMap["type"] = type.toString()
        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.get().apply {
            url(appendParams(UrlConst.WRITE_URL + path, paramsMap))
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false,emptyList())
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("getInWritingEssayList  = $response")
                    val type = object : TypeToken<BaseCodeResponse<List<EssayBean>>>() {}.type
                    var result: BaseCodeResponse<List<EssayBean>> = BaseHttpHelper.gson.fromJson(response,type)
                    callBack.invoke(true,result.data!!)
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false,emptyList())
                }
            }
        })
    }

    /**
     * Fetches one model essay by id. Unlike the list getters it passes data through without !!, so
     * true can arrive with a null bean.
     */
    fun getInWritingEssayDetail(id:Int,callBack: (Boolean,EssayDetailBean?) -> Unit) {
        val path = "/write/intelligent/writing/model_essay/detail"
        val paramsMap = InWritingAppDelegate.commonParams
        paramsMap["id"] = id.toString()

        val part =  Crypto.getOxfordDownloadSecret()
        paramsMap["signature"] = InWritingAppDelegate.getSignatureWithPath(paramsMap, UrlConst.WRITE_URL + path, part)
        OkHttpUtils.get().apply {
            url(appendParams(UrlConst.WRITE_URL + path, paramsMap))
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                e?.printStackTrace()
                callBack.invoke(false,null)
            }

            override fun onResponse(response: String) {
                kotlin.runCatching {
                    KLog.d("getInWritingEssayDetail  = $response")
                    val type = object : TypeToken<BaseCodeResponse<EssayDetailBean>>() {}.type
                    var result: BaseCodeResponse<EssayDetailBean> = BaseHttpHelper.gson.fromJson(response,type)
                    callBack.invoke(true,result.data)
                }.onFailure {
                    it.printStackTrace()
                    callBack.invoke(false,null)
                }
            }
        })
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers of getInstance all
         * receive the same object.
         */
        private val sInstance: InWritingHttpHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InWritingHttpHelper() }

        @JvmStatic
        fun getInstance(): InWritingHttpHelper = sInstance

        /*
         * Counts the words in text. A word longer than 45 characters adds one extra
         * count per 45 trimmed characters. Returns the total and the extra count.
         */
        fun countWords2(text: String?): Pair<Int,Int> {
            // Null or empty text returns (0, 0) before any regex work.
            if (text.isNullOrEmpty()) return Pair(0, 0)
            // Each match is one run of characters outside the separator class, made of whitespace,
            // ASCII punctuation and the listed full-width marks, plus any separators after it. So
            // "Hello, world!" gives two matches, "Hello, " and "world!". Inside the class, ,-. is
            // a range covering comma, hyphen and period.
            val wordRegex = """\b([^\s!"#$%&'()*+,-./:;<=>?@\[\]^_`{|}~，。；‘’、·！￥…（）？：]+[\s!"#$%&'()*+,-./:;<=>?@\[\]^_`{|}~，。；‘’、·！￥…（）？：]*)""".toRegex()
            var breakCount = 0
            val matchList = wordRegex.findAll(text).toList()
            // The length test uses the untrimmed match, trailing separators included, while the
            // division uses the trimmed value. A 100-letter word followed by a space has length
            // 101, trims to 100 and adds 100 / 45 = 2, so it counts as 3. A 45-letter word at the
            // very end adds nothing, but followed by a space it passes the test and adds 1.
            matchList.filter { it.value.length > 45 }.forEach {
                breakCount += it.value.trim().toString().length / 45
            }
            // The first value is what the submit methods send as wordCount; the second holds only
            // the extra counts from overlong words.
            return Pair(matchList.count() + breakCount,breakCount)
        }

        /*
         * Returns the leading part of input made of at most (1000 - usedCount) words,
         * or an empty string when nothing matches.
         */
        fun subCountWord(input: String,usedCount:Int): String {
            // The upper bound of the quantifier is 1000 - usedCount. For example, usedCount 990
            // builds {1,10} and keeps at most 10 word groups with their trailing separators. Each
            // group counts as one word here, without the long-word extras that countWords2 adds.
            val regexStr = """\b([^\s!"#$%&'()*+,-./:;<=>?@\[\]^_`{|}~，。；‘’、·！￥…（）？：]+[\s!"#$%&'()*+,-./:;<=>?@\[\]^_`{|}~，。；‘’、·！￥…（）？：]*){1,${1000-usedCount}}"""
            // find returns the first match anywhere in input, so separators before the first word
            // are left out of the result, and the greedy quantifier takes as many groups as the
            // bound allows.
            val matched = regexStr.toRegex().find(input)
            return matched?.value?:""
        }
    }

}
