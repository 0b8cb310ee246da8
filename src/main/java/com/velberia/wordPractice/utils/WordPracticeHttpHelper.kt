/*
 * Exposes the practice-sync HTTP endpoints through one lazily created shared instance. Each
 * request starts from the delegate's common parameters and adds its own fields. The signature is
 * computed from that map and the endpoint URL, which is why it is always put last. getPullData and
 * postChangeBookSync block the calling thread and return null on failure. postPushData and
 * getQuestions run through OkHttpUtils callbacks instead.
 */
package com.velberia.wordPractice.utils

import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.room.WordPracticeBookEntity
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.wordPractice.bean.PracticeSyncBean
import com.velberia.wordPractice.bean.PracticeSyncBookBean
import com.velberia.wordPractice.bean.PracticeSyncResp
import com.velberia.wordPractice.bean.WordQuestionData
import com.velberia.wordPractice.bean.WordQuestionResp
import com.velberia.wordPractice.delegate.WordPracticeAppDelegate
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import kotlin.LazyThreadSafetyMode

import okhttp3.Call

class WordPracticeHttpHelper : BaseHttpHelper() {

    companion object {
        /**
         * SYNCHRONIZED lazy initialisation makes sure only one instance is built, even if threads
         * race into getInstance.
         */
        private val lazyInstance: WordPracticeHttpHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WordPracticeHttpHelper()
        }

        /**
         * JvmStatic lets Java callers write WordPracticeHttpHelper.getInstance() without going
         * through Companion.
         */
        @JvmStatic
        fun getInstance(): WordPracticeHttpHelper {
            return lazyInstance
        }
    }

    /**
     * Performs a blocking GET and returns data only when errno is 0. An empty body, a nonzero
     * errno, a network error or malformed JSON all end in null, because the exception is caught
     * below.
     */
    fun getPullData(): PracticeSyncBean? {
        val url = UrlConst.SERVICE_URL + "/scb/practice/pull/data"
        val params = WordPracticeAppDelegate.getCommonParams().apply {
            put("uid", BaseUtils.getUID())
            // uid is added before signing, so the map passed to getSignatureWithPath already
            // contains it.
            put("signature", WordPracticeAppDelegate.getSignatureWithPath(this, url, Crypto.getOxfordDownloadSecret()))
        }
        val fullUrl = appendParams(url, params)
        try {
            val response = OkHttpUtils.get()
                    .url(fullUrl)
                    .build()
                    .execute()
                    .body?.string() ?: ""
            KLog.d("getPullData = $response")
            if (response.isNotEmpty()) {
                val responseData: PracticeSyncResp = gson.fromJson(response, PracticeSyncResp::class.java)
                return if (responseData.errno == 0) {
                    responseData.data
                } else {
                    return null
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Uploads the current book's progress and returns nothing. The reply is only logged, so the
     * caller never learns whether the push succeeded. Unlike in getPullData, uid travels in the
     * JSON body rather than in the signed query parameters.
     */
    fun postPushData(chooseBook: WordPracticeBookEntity, practicedWordNum: Int, wordList: List<String>, isFirstSync: Boolean = false) {
        val url = UrlConst.SERVICE_URL + "/scb/practice/push/data"
        val params = WordPracticeAppDelegate.getCommonParams().apply {
            put("signature", WordPracticeAppDelegate.getSignatureWithPath(this, url, Crypto.getOxfordDownloadSecret()))
        }
        val fullUrl = appendParams(url, params)
        val parameters = hashMapOf<String, Any>()
        val wordBookInfoList = mutableListOf<PracticeSyncBookBean>().apply {
            val cScb = chooseBook.bookName
            // The stored plan value is read as an Int; any other stored type throws here.
            val plan = SpUtils.getValue("word_practice_count", 0)
            // Only completeState 1 counts as completed; for example, 0 or 2 both send
            // practiceCompleted false.
            add(PracticeSyncBookBean(null, cScb, chooseBook.bookID, plan, practiceCompleted = chooseBook.completeState == 1,
                    downloadUrl = chooseBook.downloadUrl, lastPracticeTime = chooseBook.latestDate,
                    lastResetTime = if (isFirstSync) System.currentTimeMillis().toString() else "", wordTotal = chooseBook.wordCount, wordList = wordList))

        }
        parameters["uid"] = BaseUtils.getUID()
        parameters["currentBookName"] = chooseBook.bookName
        // The ID and the count are sent as strings, while wordBookInfoList is serialised by gson
        // as a nested JSON array of book objects.
        parameters["currentBookId"] = chooseBook.bookID.toString()
        parameters["practicedWordNum"] = practicedWordNum.toString()
        parameters["wordBookInfoList"] = wordBookInfoList
        OkHttpUtils.postString()
                .url(fullUrl)
                .content(gson.toJson(parameters))
                .mediaType(mediaType)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception?, id: Int) {
                        e?.printStackTrace()
                    }

                    override fun onResponse(response: String) {
                        kotlin.runCatching {
                            KLog.d("postPushData  = $response")
                        }.onFailure {
                            it.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Performs a blocking form POST that reports a book switch. Here the parameters go in the
     * request body, not the URL. Returns the sync data when errno is 0, otherwise null.
     */
    fun postChangeBookSync(bookId: Int, bookName: String, plan: Int, downloadUrl: String, wordCount: Int): PracticeSyncBean? {
        val url = UrlConst.SERVICE_URL + "/scb/practice/change/book"
        val params = WordPracticeAppDelegate.getCommonParams().apply {
            put("bookId", bookId.toString())
            put("bookName", bookName)
            put("plan", plan.toString())
            // Optional fields are left out of the map before signing. For example, wordCount 0
            // omits wordTotal, and an empty downloadUrl omits downloadUrl.
            if (downloadUrl.isNotEmpty()) put("downloadUrl", downloadUrl)
            put("uid", BaseUtils.getUID())
            if (wordCount != 0) put("wordTotal", wordCount.toString())
            put("signature", WordPracticeAppDelegate.getSignatureWithPath(this, url, Crypto.getOxfordDownloadSecret()))
        }
        try {
            val response = OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                    .execute()
                    .body?.string() ?: ""
            KLog.d("postChangeBookSync = $response")
            if (response.isNotEmpty()) {
                val responseData = gson.fromJson(response, PracticeSyncResp::class.java)
                return if (responseData.errno == 0) {
                    return responseData.data
                } else {
                    return null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Runs asynchronously. doAfterRequest receives the questions when errno is 0, and null on a
     * network error, a nonzero errno or a parse failure. An empty word returns immediately without
     * ever calling doAfterRequest.
     */
    fun getQuestions(word: String, subjectId: Int, doAfterRequest: (WordQuestionData?) -> Unit) {
        if (word.isEmpty()) return
        val url = UrlConst.SERVICE_URL + "/scb/practice/generate/questions"
        val tempParam = WordPracticeAppDelegate.getCommonParams().apply {
            put("word", word)
            put("subjectId", subjectId.toString())
        }
        // apply returns the same map, so tempParam and params are one object and the signature
        // sees word and subjectId.
        val params = tempParam.apply {
            put("signature", WordPracticeAppDelegate.getSignatureWithPath(this, url, Crypto.getOxfordDownloadSecret()))
        }
        val fullUrl = appendParams(url, params)
        OkHttpUtils.get()
                .url(fullUrl)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception?, id: Int) {
                        e?.printStackTrace()
                        doAfterRequest(null)
                    }

                    override fun onResponse(response: String) {
                        // runCatching also wraps the success call. If doAfterRequest throws while
                        // handling data, onFailure invokes it a second time with null.
                        kotlin.runCatching {
                            KLog.d("getQuestions  = $response")
                            val responseData = gson.fromJson(response, WordQuestionResp::class.java)

                            if (responseData.errno == 0) {
                                doAfterRequest(responseData.data)
                            } else {
                                doAfterRequest(null)
                            }
                        }.onFailure {
                            it.printStackTrace()
                            doAfterRequest(null)
                        }
                    }
                })
    }
}
