/*
 * Turns an OkHttpUtils RequestCall into a suspending call that returns a BaseModel. The request
 * runs through a callback whose parse step fills code, msg and data from the JSON body, and whose
 * success or error path resumes the waiting coroutine; cancelling the coroutine cancels the
 * request.
 */
package com.velberia.read.detail.data

import com.google.gson.Gson
import com.velberia.mvpsupport.BaseModel
import com.zhy.http.okhttp.callback.Callback
import com.zhy.http.okhttp.request.RequestCall
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

suspend fun <T> RequestCall.await(clazz: Class<T>): BaseModel<T> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Stops the request when the awaiting coroutine is cancelled.
            this.cancel()
        }
        this.execute(object : Callback<BaseModel<T>>() {
            @Throws(IOException::class, JSONException::class)
            override fun parseNetworkResponse(response: Response?): BaseModel<T> {
                val jsonObject: JSONObject?
                val json = response!!.body!!.string()
                jsonObject = JSONObject(json)
                val model = BaseModel<T>()
                model.code = jsonObject.optInt("code")
                model.msg = jsonObject.optString("msg")
                // optJSONObject gives null when "data" is missing or is not an object, so datadata
                // is null and Gson returns null for model.data.
                val dataObject = jsonObject.optJSONObject("data")
                val datadata = dataObject?.toString()
                model.data = Gson().fromJson<T>(datadata, clazz)
                return model
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // Any error the library reports is thrown from await in the caller.
                continuation.resumeWithException(e!!)
            }

            override fun onResponse(response: BaseModel<T>) {
                // Hands the parsed model back as await's return value.
                continuation.resume(response)
            }
        })
    }
}
