/*
 * Reads a streaming HTTP response line by line and parses each line into classOfT with Gson. Each
 * parsed object goes to the callback with status 1. A "data:" prefix in server-sent-events style
 * is stripped from a line before parsing. Failures report -1 for general errors, -2 for
 * cancellation, -3 for an aborted connection, or the HTTP code itself for a reply other than 200.
 * On these failure paths, helper.postAIStreamCall is reset to null.
 */
package com.velberia.ai

import com.google.gson.JsonSyntaxException
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AIStreamCallback(
    private val callback: (Int, Any?) -> Unit,
    private val helper: AIHttpHelper,
    private val classOfT: Class<*>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        KLog.e("postAIStream onFailure: ${e.message ?: e.javaClass.simpleName}")
        // OkHttp reports a cancelled call as an IOException whose message contains "Canceled".
        // That case is mapped to -2, which keeps it apart from real failures.
        if (e.message?.isNotEmpty() == true && e.message?.contains("Canceled", true) == true) {
            callback.invoke(-2, null)
        } else {
            callback.invoke(-1, null)
        }
        helper.postAIStreamCall = null
    }

    override fun onResponse(call: Call, response: Response) {
        var responseBody: String
        KLog.d("postAIStream  onResponse ${System.currentTimeMillis()}   ${response.code}")
        // The HTTP code becomes the status: for example, a 500 reply calls callback(500, null). So
        // any status other than 1, -1, -2 or -3 is an HTTP code.
        if (response.code != 200) {
            callback.invoke(response.code, null)
            helper.postAIStreamCall = null
            return
        }

        response.body?.let {
            try {
                // 获取输入流并使用BufferedReader来逐行读取
                val inputStream = it.byteStream()
                val reader = BufferedReader(InputStreamReader(inputStream))
                var line: String? = reader.readLine()
                // 逐行处理响应内容
                while (line != null) {
                    KLog.d("line = $line")
                    // 处理每一行数据
                    if (line.isNotEmpty()) {
                        // For example, data:{"a":1} becomes {"a":1}. A line without the prefix is
                        // parsed as it stands.
                        if (line.startsWith("data:")) {
                            responseBody = line.substring(5) // 移除"data:"前缀
                        } else {
                            responseBody = line
                        }
                        // A line that is only "data:" leaves an empty string, which is skipped and
                        // not parsed.
                        if (responseBody.isNotEmpty()) {
                            try {
                                val response =
                                    BaseHttpHelper.gson.fromJson(responseBody, classOfT)
                                response?.let { resp ->
                                    callback.invoke(1, resp)
                                }
                            } catch (e: JsonSyntaxException) {
                                callback.invoke(-1, null)
                                helper.postAIStreamCall = null
                                KLog.e("postAIStream JSON解析失败: ${e.message}, path: ${e.cause?.message}")
                                // One malformed line ends the whole stream. The break falls
                                // through to closing the reader below.
                                break
                            }
                        }
                    }
                    line = reader.readLine()
                }
                // 关闭流
                reader.close()
                inputStream.close()
                return@let
            } catch (e: IOException) {
                KLog.e("postAIStream IOException: ${e.message ?: e.javaClass.simpleName}")
                e.message?.let { message ->
                    when {
                        // Reading can fail mid-stream when the call is cancelled or the connection
                        // drops. The message text picks -2, -3 or -1, and a null message also
                        // gives -1.
                        message.contains(
                            "CANCEL",
                            true
                        ) -> callback.invoke(-2, null)

                        message.contains(
                            "connection abort",
                            true
                        ) -> callback.invoke(-3, null)

                        else -> callback.invoke(-1, null)
                    }
                } ?: callback.invoke(-1, null)
                helper.postAIStreamCall = null

            }

        }
    }
}
