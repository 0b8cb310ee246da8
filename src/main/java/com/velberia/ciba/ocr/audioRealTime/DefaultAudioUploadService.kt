package com.velberia.ciba.ocr.audioRealTime

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UrlConst
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import java.io.File

/**
 * The speech service of the real-time page: pieces go to /realtime/audio/upload (multipart, with
 * the session, the last-piece flag and the language pair), the text comes from
 * /realtime/audio/result. Both are signed like the other service calls; code 0 is success.
 */
class DefaultAudioUploadService : BaseHttpHelper(), AudioUploadService {

    /**
     * Fields missing from the answer stay null. The upload reads sessionId, and the query reads
     * both.
     */
    private data class SessionData(
        @SerializedName("sessionId") val sessionId: String? = null,
        @SerializedName("result") val result: String? = null
    )

    override fun uploadAudioSegment(
        audioFile: File,
        sessionId: String?,
        isLastSegment: Boolean,
        isZh2En: Boolean,
        callback: AudioUploadService.UploadCallback
    ) {
        val url = "${UrlConst.ORAL_UPLOAD_AUDIO_URL}/realtime/audio/upload"
        val params = commonParams
        /**
         * Left out for the first piece, so that upload opens a new session.
         */
        if (!sessionId.isNullOrEmpty()) params["sessionId"] = sessionId
        params["isLast"] = if (isLastSegment) "1" else "0"
        /**
         * isZh2En means Chinese to English. Otherwise the direction is English to Chinese.
         */
        params["from"] = if (isZh2En) "zh" else "en"
        params["to"] = if (isZh2En) "en" else "zh"
        /**
         * Computed last, once every other param it is given is in the map.
         */
        params["signature"] = getSignatureWithPath(params, url)
        OkHttpUtils.post().apply {
            // The params travel in the url, and only the audio file goes in the multipart body.
            url(appendParams(url, params))
            addFile("audio", audioFile.name, audioFile)
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onError(e?.message ?: "上传失败")
            }

            override fun onResponse(response: String?) {
                KLog.d("uploadAudioSegment = $response")
                val data = parse(response)
                if (data == null) {
                    callback.onError("上传失败")
                } else {
                    // A code-0 answer without data passes a null session id.
                    callback.onSuccess(data.sessionId)
                }
            }
        })
    }

    override fun queryResult(sessionId: String, callback: AudioUploadService.QueryCallback) {
        val url = "${UrlConst.ORAL_UPLOAD_AUDIO_URL}/realtime/audio/result"
        val params = commonParams
        params["sessionId"] = sessionId
        params["signature"] = getSignatureWithPath(params, url)
        OkHttpUtils.get().apply {
            url(appendParams(url, params))
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onError(e?.message ?: "查询失败")
            }

            override fun onResponse(response: String?) {
                KLog.d("queryResult = $response")
                val data = parse(response)
                if (data == null) {
                    callback.onError("查询失败")
                } else {
                    // A missing result is passed on as an empty string.
                    callback.onSuccess(data.result.orEmpty(), data.sessionId)
                }
            }
        })
    }

    /** The data of a code-0 answer; null for any other code or an unreadable answer. */
    private fun parse(response: String?): SessionData? = runCatching {
        // The TypeToken keeps the generic argument, so Gson builds SessionData rather than a map.
        val type = object : TypeToken<BaseCodeResponse<SessionData>>() {}.type
        val res: BaseCodeResponse<SessionData> = gson.fromJson(response, type)
        // Code 0 without data still counts as success, as an empty SessionData. runCatching turns
        // a null or unreadable answer into null.
        if (res.code == 0) res.data ?: SessionData() else null
    }.getOrNull()
}
