/*
 * Turns callback-based OkHttpUtils RequestCall execution into suspend functions built on
 * suspendCancellableCoroutine. Each function executes the call with a callback whose onError
 * resumes the coroutine with the exception and whose onResponse resumes it with the result, and
 * cancelling the coroutine cancels the call. The String variants return the raw body. The other
 * variants parse the JSON body in parseNetworkResponse into a BaseModel, into a keyed object
 * mapped with Gson, or into just the status number.
 */
package com.velberia.ciba.base.extension

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import com.velberia.mvpsupport.BaseModel
import com.zhy.http.okhttp.callback.Callback
import com.zhy.http.okhttp.callback.StringCallback
import com.zhy.http.okhttp.request.RequestCall
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun RequestCall.awaitString(): String = suspendCancellableCoroutine {
    // Registered before execute, so a coroutine cancelled while the request is in flight also
    // cancels the HTTP call.
    it.invokeOnCancellation { this.cancel() }
    this.execute(object : StringCallback() {

        override fun onError(call: Call?, e: Exception?, id: Int) {
            it.resumeWithException(e!!)
        }

        override fun onResponse(response: String?) {
            it.resume(response!!)
        }
    })
}

/**
 * 上传文件的协程封装
 */
suspend fun RequestCall.awaitStringWhenUpload(progressCallback: (Float) -> Unit): String = suspendCancellableCoroutine {
    it.invokeOnCancellation { this.cancel() }
    this.execute(object : StringCallback() {

        override fun onError(call: Call?, e: Exception?, id: Int) {
            it.resumeWithException(e!!)
        }

        override fun onResponse(response: String?) {
            it.resume(response!!)
        }

        // Passes each progress value the library reports straight to the caller, then logs it.
        override fun inProgress(progress: Float) {
            super.inProgress(progress)
            progressCallback.invoke(progress)
            Log.d("awaitString", "inProgress: $progress")
        }
    })
}

/**
 * Only the "data" object is parsed into T; the "code" and "msg" values are stored in the returned
 * model.
 */
suspend fun <T> RequestCall.await(clazz: Class<T>): BaseModel<T> = suspendCancellableCoroutine {
    it.invokeOnCancellation { this.cancel() }
    this.execute(object : Callback<BaseModel<T>>() {

        @SuppressLint("SuspiciousIndentation")
        override fun parseNetworkResponse(response: Response): BaseModel<T> {
            // The whole body is read once as a string, and a response with no body throws here.
            val string = response.body!!.string()
            val jsonObject = JSONObject(string)
            val model = BaseModel<T>()
            // optInt and optString give 0 and an empty string for absent keys, so a missing code
            // reads as 0.
            model.code = jsonObject.optInt("code")
            model.msg = jsonObject.optString("msg")
            // When "data" is missing or not an object, optJSONObject gives null and dataStr
            // stays null, so Gson returns null for data.
            val dataStr = jsonObject.optJSONObject("data")?.toString()
            model.data = Gson().fromJson<T>(dataStr, clazz)
            return model
        }

        override fun onError(call: Call?, e: Exception?, id: Int) {
            it.resumeWithException(e!!)
        }

        override fun onResponse(response: BaseModel<T>) {
            it.resume(response)
        }
    })
}

/**
 * Returns a value only when the top-level status equals 1 and an object exists under key. For
 * example, status 1 with "user" mapped to {"id":5} gives that object parsed as clazz, while status
 * 0 throws IllegalStateException.
 */
suspend fun <T> RequestCall.await(key: String, clazz: Class<T>): T = suspendCancellableCoroutine {
    it.invokeOnCancellation { this.cancel() }
    this.execute(object : Callback<T>() {

        override fun parseNetworkResponse(response: Response): T {
            val string = response.body!!.string()
            val resp = JSONObject(string)

            val status = resp.optInt("status")
            resp.optString("message")

            if (status == 1) {
                val dataStr = resp.optJSONObject(key)?.toString()
                    ?: throw IllegalArgumentException("can not find key: $key in json $resp")
                return Gson().fromJson(dataStr, clazz)
            } else {
                throw IllegalStateException("status failed => $status")
            }
        }

        override fun onError(call: Call?, e: Exception?, id: Int) {
            it.resumeWithException(e!!)
        }

        override fun onResponse(response: T) {
            it.resume(response)
        }
    })
}

suspend fun RequestCall.awaitForCode(): Int = suspendCancellableCoroutine {
    it.invokeOnCancellation { this.cancel() }
    this.execute(object : Callback<Int>() {

        override fun parseNetworkResponse(response: Response): Int {
            val string = response.body!!.string()
            val resp = JSONObject(string)
            // Gives -1 when the body has no numeric status, so a missing field stays distinct from
            // a real status of 0.
            return resp.optInt("status", -1)
        }

        override fun onError(call: Call?, e: Exception?, id: Int) {
            it.resumeWithException(e!!)
        }

        override fun onResponse(response: Int) {
            it.resume(response)
        }
    })
}
