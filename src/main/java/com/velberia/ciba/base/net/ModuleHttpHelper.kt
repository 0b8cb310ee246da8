/*
 * Sends an AI word recommendation request through OkHttp and hands the parsed result to a caller
 * callback on the main dispatcher. One in-flight Call is kept in a field, so a new request or an
 * explicit cancel drops the previous one. A response with code 0 and data.type 0 is parsed in full
 * with Gson. Any other type gives a result that holds only that type. Other codes and any
 * exception become an Error.
 */
package com.velberia.ciba.base.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UrlConst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class ModuleHttpHelper : BaseHttpHelper() {
    companion object {
        /**
         * Created once under a lock and shared, so every caller uses the same pending-call field.
         */
        @JvmStatic
        val instance: ModuleHttpHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ModuleHttpHelper() }
    }

    /**
     * 请求ai单词推荐可取消的Call
     */
    private var aiWordRecommend: Call? = null
    /**
     * Does nothing beyond clearing when no request is pending.
     */
    fun cancelGetAIWordRecommend() {
        aiWordRecommend?.cancel()
        aiWordRecommend = null
    }

    /**
     * ai单词推荐
     */
    fun getAIWordRecommend(input: String, callback: (BaseResult<AIWordRecommend>) -> Unit) {
        val url = UrlConst.SERVICE_URL + "/chat/word/recommend"
        val params = commonParams
        params["input"] = input
        // The signature is computed after input is added, so it covers that parameter.
        params["signature"] = getSignatureWithPath(params, url)
        val requestUrl = appendParams(url, params)

        // A cancelled OkHttp call reports through onFailure, so the superseded request's callback
        // still gets an Error.
        cancelGetAIWordRecommend()
        KLog.d("handleAIWordRecommend 444")
        val okHttpClient = OkHttpClient()
        val request = Request.Builder().url(requestUrl).build()
        aiWordRecommend = okHttpClient.newCall(request)
        aiWordRecommend?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                // OkHttp runs callbacks on its own thread, so delivery is moved to the main
                // dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    callback(
                        BaseResult.Error(ThrowableHaveCode( -1, e.message ?: ""))
                    )
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on the network thread before switching to main.
                val result = response.body?.string() ?: ""
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        KLog.d("getAIWordRecommend $result")
                        val codeObject = JSONObject(result)
                        val code = codeObject.optInt("code")
                        if (code == 0) {
                            // A missing data object throws here and is caught below as code -1.
                            val data = codeObject.optJSONObject("data").optInt("type")
                            // For example, type 2 yields AIWordRecommend(type = 2) with no other
                            // fields.
                            if (data == 0) {
                                val type = object : TypeToken<BaseCodeResponse<AIWordRecommend>>() {}.type
                                val entity = gson.fromJson<BaseCodeResponse<AIWordRecommend>>(result, type)
                                callback(
                                    BaseResult.Success(entity.data)
                                )
                            } else {
                                callback(
                                    BaseResult.Success(
                                        AIWordRecommend(type = data)
                                    )
                                )
                            }
                        } else {
                            val msg = codeObject.optString("msg")
                            callback(
                                BaseResult.Error(ThrowableHaveCode(code, msg))
                            )
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        callback(
                            BaseResult.Error(ThrowableHaveCode( -1, e.message ?: ""))
                        )
                    }
                }
            }

        })
    }
}
