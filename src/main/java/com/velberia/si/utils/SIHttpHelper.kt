/*
 * Wraps the simultaneous-interpretation HTTP endpoints under UrlConst.DICTIONARY_URL. It uploads
 * audio segments, polls a session's result, pages the history list, deletes items, and reads or
 * reports usage time. Every method starts from getCommonParams, adds its own fields, then signs
 * the map with getSignatureWithPath over the endpoint URL, so any field meant to be signed must be
 * set before that call. Requests run asynchronously through OkHttpUtils, and most callbacks report
 * 1 for success and -1 for transport, server or parse failure. Usage totals are cached in SpUtils,
 * and the counter under si_use_time_add is cleared only after the server accepts it.
 */
package com.velberia.si.utils

import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.si.model.SIHistoryBean
import com.velberia.si.model.SIQueryResult
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import org.json.JSONObject
import java.io.File

/**
 * Stateless apart from the inherited helpers (getCommonParams, getSignatureWithPath, appendParams,
 * gson), so one shared instance serves every caller.
 */
class SIHttpHelper : BaseHttpHelper() {

    companion object {
        /**
         * The synchronized lazy delegate builds the instance on the first getInstance call, and
         * every thread then receives that same object.
         */
        private val sharedInstance: SIHttpHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SIHttpHelper() }

        fun getInstance(): SIHttpHelper = sharedInstance
    }


    /**
     * Posts one audio segment as multipart form data. On success the message argument carries the
     * server's data field as the session id, not a readable message, and on any failure it carries
     * an error text with code -1.
     */
    fun uploadAudioSegment(
        file: File?,
        sessionId: String?,
        isEnd: Boolean,
        isChinese: Boolean,
        fullAudioStartTime: String,
        totalTime: Int,
        callback: (code: Int, message: String) -> Unit
    ) {
        val url = UrlConst.DICTIONARY_URL + "/dictionary/simultaneous_interpretation/upload"
        val params = getCommonParams()
        // With a null sessionId the field is simply left out, and that omitted field is also
        // excluded from the signature.
        sessionId?.let { params["sessionId"] = it }
        // The direction is derived from one flag: isChinese true sends from=zh and to=en, and
        // false sends from=en and to=zh.
        params["from"] = if (isChinese) "zh" else "en"
        params["to"] = if (isChinese) "en" else "zh"
        params["end"] = if (isEnd) "true" else "false"
        if (fullAudioStartTime.isNotEmpty()) {
            params["audioFileName"] = fullAudioStartTime
        }
        // totalTime is sent only with the final segment, so mid-stream calls ignore the totalTime
        // argument.
        if (isEnd) {
            params["totalTime"] = totalTime.toString()
        }
        // The signature covers only the text params collected so far. The file part is attached to
        // the request afterwards and is not signed.
        params["signature"] = getSignatureWithPath(params, url)

        KLog.d("uploadAudioSegment: file=${file?.name ?: "null"}, sessionId=${sessionId}, isEnd=${isEnd}")

        val request = OkHttpUtils.post()
            .url(url)
            .params(params)
            .addHeader("Content-Type", "multipart/form-data")

        // With a null file the request still goes out with its signed params, for example to carry
        // only the end flag.
        if (file != null) {
            request.addFile("file", file.name, file)
        }

        request.build()
            .execute(object : StringCallback() {
                override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                    KLog.e("uploadAudioSegment onError: ${e.message}")
                    callback(-1, "上传失败: ${e.message ?: "未知错误"}")
                }

                override fun onResponse(response: String) {
                    try {
                        KLog.d("uploadAudioSegment response: $response")
                        val jsonObject = JSONObject(response)
                        val code = jsonObject.optInt("code", -1)
                        val msg = jsonObject.optString("msg", "")
                        if (code == 1) {
                            // optString returns an empty string when data is missing, so a code-1
                            // response can still hand the callback an empty session id.
                            val newSessionId = jsonObject.optString("data")
                            callback(1, newSessionId)
                        } else {
                            callback(-1, "上传失败: $msg")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        KLog.e("uploadAudioSegment parse error: ${e.message}")
                        callback(-1, "解析响应失败: ${e.message}")
                    }
                }
            })
    }


    /**
     * Fetches the current result for a session with a signed GET. Unlike the list, delete and time
     * calls, it sends no cbAuthorization header.
     */
    fun queryResult(
        sessionId: String,
        callback: (code: Int, message: String, result: SIQueryResult?) -> Unit
    ) {
        val url = UrlConst.DICTIONARY_URL + "/dictionary/simultaneous_interpretation/query"
        val params = getCommonParams()
        params["sessionId"] = sessionId
        params["signature"] = getSignatureWithPath(params, url)

        KLog.d(" queryResult: sessionId=$sessionId")

        OkHttpUtils.get()
            .url(url)
            .params(params)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                    KLog.e("queryResult onError: ${e.message}")
                    callback(-1, "查询失败: ${e.message ?: "未知错误"}", null)
                }

                override fun onResponse(response: String) {
                    try {
                        KLog.d("queryResult response: $response")
                        // An anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson can build SIQueryResult inside BaseCodeResponse instead of a raw
                        // map.
                        val type = object : com.google.gson.reflect.TypeToken<BaseCodeResponse<SIQueryResult>>() {}.type
                        val baseResponse = gson.fromJson<BaseCodeResponse<SIQueryResult>>(response, type)
                        if (baseResponse.code == 1) {
                            // Success is decided by code alone, so the result passed here can
                            // still be null if the server omits data.
                            callback(1, "", baseResponse.data)
                        } else {
                            callback(-1, "查询失败: ${baseResponse.msg}", null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        KLog.e("queryResult parse error: ${e.message}")
                        callback(-1, "解析响应失败: ${e.message}", null)
                    }
                }
            })
    }


    /**
     * Requests one page of history with the page size fixed at 20. For example, page=2 sends
     * page=2 and size=20, both covered by the signature.
     */
    fun queryList(
        page: Int,
        callback: (code: Int, message: String, list: List<SIHistoryBean>?) -> Unit
    ) {
        val url = UrlConst.DICTIONARY_URL + "/dictionary/simultaneous_interpretation/list"
        val params = getCommonParams()
        params["page"] = page.toString()
        params["size"] = "20"
        params["signature"] = getSignatureWithPath(params, url)

        OkHttpUtils.get()
            .url(url)
            .addHeader("cbAuthorization",BaseUtils.getUserToken())
            .params(params)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                    KLog.e("queryList onError: ${e.message}")
                    callback(-1, "查询失败: ${e.message ?: "未知错误"}", null)
                }

                override fun onResponse(response: String) {
                    try {
                        KLog.d("queryList response: $response")
                        val type = object : com.google.gson.reflect.TypeToken<BaseCodeResponse<List<SIHistoryBean>>>() {}.type
                        val baseResponse = gson.fromJson<BaseCodeResponse<List<SIHistoryBean>>>(response, type)
                        if (baseResponse.code == 1) {
                            // As with queryResult, a code-1 response may deliver a null list when
                            // data is absent.
                            callback(1, "", baseResponse.data)
                        } else {
                            callback(-1, "查询失败: ${baseResponse.msg}", null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        KLog.e("queryList parse error: ${e.message}")
                        callback(-1, "解析响应失败: ${e.message}", null)
                    }
                }
            })
    }


    /**
     * Deletes history items by id. The signed common params go into the URL query string via
     * appendParams, while the ids travel in the form body.
     */
    fun deleteSIItems(
        ids: List<Int>,
        callback: (code: Int, message: String) -> Unit
    ) {
        val url = UrlConst.DICTIONARY_URL + "/dictionary/simultaneous_interpretation/delete"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)

        val finalUrl = appendParams(url, params)

        KLog.d("deleteSIItems: ids=${ids.joinToString(",")}")

        OkHttpUtils.post()
            .url(finalUrl)
            .addHeader("cbAuthorization",BaseUtils.getUserToken())
            .addParams("ids", ids.joinToString(","))
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                    KLog.e("deleteSIItems onError: ${e.message}")
                    callback(-1, "删除失败: ${e.message ?: "未知错误"}")
                }

                override fun onResponse(response: String) {
                    try {
                        KLog.d("deleteSIItems response: $response")
                        val jsonObject = JSONObject(response)
                        val code = jsonObject.optInt("code", -1)
                        val msg = jsonObject.optString("msg", "")
                        if (code == 1) {
                            callback(1, "删除成功")
                        } else {
                            callback(-1, "删除失败: $msg")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        KLog.e("deleteSIItems parse error: ${e.message}")
                        callback(-1, "解析响应失败: ${e.message}")
                    }
                }
            })
    }

    /**
     * Reads the user's used and total interpretation time. Every failure path reports usedTime 0,
     * totalTime -1 and needUpdate false, so callers can treat -1 as "unknown".
     */
    fun getUseTimeInfo(callback: (code: Int, msg: String, usedTime: Int, totalTime: Int, needUpdate: Boolean) -> Unit) {
        val url = UrlConst.DICTIONARY_URL + "/dictionary/simultaneous_interpretation/time/info"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)

        OkHttpUtils.get()
            .url(url)
            .addHeader("cbAuthorization",BaseUtils.getUserToken())
            .params(params)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                    KLog.e("getUseTime onError: ${e.message}")
                    callback(-1, "getUseTime: ${e.message ?: "未知错误"}", 0, -1, false)
                }

                override fun onResponse(response: String) {
                    try {
                        KLog.d("getUseTime response: $response")
                        val jsonObject = JSONObject(response)
                        val code = jsonObject.optInt("code", -1)
                        val msg = jsonObject.optString("msg", "")
                        if (code == 1) {
                            val data = jsonObject.optJSONObject("data")
                            if (data != null) {
                                val usedTime = data.optInt("usedTime", 0)
                                // A missing totalTime defaults to -1, the same value the failure
                                // paths report.
                                val totalTime = data.optInt("totalTime", -1)
                                val needUpdate = data.optBoolean("needUpdate", false)
                                // Only a successful, well-formed response refreshes the cached
                                // login-time values. Failures leave the previous cache untouched.
                                SpUtils.putValue("si_use_time_login", usedTime)
                                SpUtils.putValue("si_total_time_login", totalTime)
                                callback(1, msg, usedTime, totalTime, needUpdate)
                            } else {
                                // Code 1 without a data object is treated as a failure rather than
                                // reported with default numbers.
                                callback(-1, "数据格式错误", 0, -1, false)
                            }
                        } else {
                            callback(-1, msg, 0, -1, false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        KLog.e("getUseTime parse error: ${e.message}")
                        callback(-1, "解析响应失败: ${e.message}", 0, -1, false)
                    }
                }
            })
    }

    /**
     * Reports usage time to the server. A non-null time is sent as given, and null means "send the
     * locally accumulated value from si_use_time_add". The callback receives a success flag and a
     * code.
     */
    fun postAddTime(time: Int?, function: ((Boolean, Int) -> Unit)?) {
        val token = BaseUtils.getUserToken()
        // Without a token, nothing is sent and the callback gets false with -1. The same result is
        // used when the amount is not positive.
        if (token.isEmpty()) {
            KLog.e("postAddTime token is empty")
            function?.invoke(false, -1)
            return
        }

        val url = UrlConst.DICTIONARY_URL + "/dictionary/simultaneous_interpretation/time/add"
        val params = getCommonParams()
        // The signature is computed before the token check's result matters to the request, and it
        // covers only the common params, not the time value sent in the body.
        params["signature"] = getSignatureWithPath(params, url)
        val finalUrl = appendParams(url, params)

        val realTime = time ?: (SpUtils.getValue("si_use_time_add", 0) as Number).toInt()
        
        // A zero or negative amount, such as an empty local counter, short-circuits before any
        // network call, so the counter is never reset in that case.
        if (realTime <= 0) {
            KLog.d("postAddTime: 时长为0，跳过")
            function?.invoke(false, -1)
            return
        }

        OkHttpUtils.post()
            .url(finalUrl)
            .addHeader("cbAuthorization", token)
            .addParams("time", realTime.toString())
            .build()
            .execute(object : StringCallback() {
            override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                KLog.e("postAddTime onError: ${e.message}")
                function?.invoke(false, -1)
            }

            override fun onResponse(response: String) {
                try {
                    KLog.d("postAddTime response: $response")
                    val jsonObject = JSONObject(response)
                    val code = jsonObject.optInt("code", -1)
                    // Only code 1 counts as success. Any other server code is passed through
                    // unchanged so callers can tell the cases apart, and transport or parse errors
                    // report -1.
                    if (code == 1) {
                        // 只有当是上报本地累积时间时才重置本地 SP
                        if (time == null) {
                            // Resetting to 0 after the upload means any time added locally between
                            // reading the counter and this response is also cleared.
                            SpUtils.putValue("si_use_time_add", 0)
                        }
                        function?.invoke(true, code)
                    } else {
                        function?.invoke(false, code)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    KLog.e("postAddTime parse error: ${e.message}")
                    function?.invoke(false, -1)
                }
            }
        })
    }

}
