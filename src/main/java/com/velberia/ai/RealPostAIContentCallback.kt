/*
 * Reads a streamed OkHttp response line by line and passes each non-empty payload, with any
 * "data:" prefix removed, to the callback with code 1, so one request can trigger many calls.
 * Failures reach the same callback with null content: the HTTP status for a non-200 reply, -2 for
 * cancellation, -4 for timeouts, -3 for aborted connections and -1 otherwise.
 */
package com.velberia.ai

import com.google.gson.JsonSyntaxException
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.DeviceUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class RealPostAIContentCallback(private val callback: (code: Int, content: String?) -> Unit) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        KLog.e("postAiContent onFailure: ${e.message ?: e::class.java.simpleName}")
        // Cancellation is detected only by that word in the message, ignoring case, and it is
        // checked before the timeout test.
        if (e.message?.isNotEmpty() == true && e.message!!.contains("Canceled", ignoreCase = true)) {
            callback(-2, null)
            return
        }
        when {
            // This matches on the exception class name, so any class with "Timeout" in its name
            // maps to -4.
            e::class.simpleName?.contains("Timeout") == true -> callback(-4, null)
            else -> callback(-1, null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        KLog.d("postAiContent  onResponse ${System.currentTimeMillis()}   ${response.code}")
        if (response.code != 200) {
            // Closing the response releases the connection, because the body is not read on this
            // path.
            response.close()
            callback(response.code, null)
            return
        }
        val inputStream = response.body?.byteStream() ?: run {
            response.close()
            return
        }
        try {
            val reader = BufferedReader(InputStreamReader(inputStream))
            var line = reader.readLine()
            while (line != null) {
                KLog.d("line = $line")
                if (line.isNotEmpty()) {
                    // 去除"data:"开头的标记
                    var data = line
                    if (data.startsWith("data:")) {
                        // Drops the five characters of "data:", so "data:{..}" becomes "{..}", and
                        // a bare "data:" becomes empty and is skipped below.
                        data = data.substring(5)
                    }
                    if (data.isNotEmpty()) {
                        try {
                            callback(1, data)
                        } catch (e: JsonSyntaxException) {
                            callback(-1, null)
                            KLog.e("postAiContent JSON解析失败: ${e.message}, path: ${e.cause?.message}")
                            break
                        }
                    }
                }
                line = reader.readLine()
            }
            reader.close()
            inputStream.close()
        } catch (e: IOException) {
            KLog.e("postAiContent IOException: ${e.message ?: e::class.java.simpleName}")
            when {
                e.message?.contains("CANCEL", ignoreCase = true) == true ->
                    callback(-2, null)

                // An aborted connection is logged as an ai_chat_network event and, on Huawei
                // devices, sets the ai_use_service_huawei flag before -3 is reported.
                e.message?.contains("connection abort", ignoreCase = true) == true -> {
                    val builder = EventParcel.newBuilder()
                    builder.eventName("ai_chat_network")
                    builder.eventType(EventType.GENERAL)
                    KsoStatic.onEvent(builder.build())
                    if (DeviceUtils.isHuawei()) {
                        SpUtils.putValue("ai_use_service_huawei", true)
                    }
                    callback(-3, null)
                }

                else -> callback(-1, null)
            }
        }

    }
}
