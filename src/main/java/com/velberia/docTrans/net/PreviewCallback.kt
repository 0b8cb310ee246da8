package com.velberia.docTrans.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.velberia.docTrans.bean.DocPreviewData
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * Preview result of an uploaded document; the tid and file name of the request are put on the
 * returned data. Nothing is reported once the upload was stopped.
 */
class PreviewCallback(
    private val callback: (Boolean, DocPreviewData?) -> Unit,
    private val helper: DocHttpHelper,
    private val tid: String,
    private val fileName: String
) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        // The flag is checked after printing, so an error is still logged when the upload was
        // stopped, but it is not reported.
        if (!DocHttpHelper.isAcceptDocUploadCallBack) return
        callback(false, null)
    }

    override fun onResponse(response: String?) {
        // A response that arrives after the upload was stopped is dropped before logging, so it
        // leaves no trace.
        if (!DocHttpHelper.isAcceptDocUploadCallBack) return
        KLog.d("postDocPreview = $response")
        // An exception thrown by the callback itself also lands in onFailure, which then calls it
        // a second time with false.
        runCatching {
            val type = object : TypeToken<BaseCodeResponse<DocPreviewData>>() {}.type
            val baseCodeResponse: BaseCodeResponse<DocPreviewData> =
                BaseHttpHelper.gson.fromJson(response, type)
            val data = baseCodeResponse.data
            if (data == null) {
                callback(false, null)
            } else {
                // Whatever the server sent for these is overwritten with the tid and file name of
                // this request.
                data.tid = tid
                data.docFileName = fileName
                callback(true, data)
            }
        }.onFailure {
            it.printStackTrace()
            callback(false, null)
        }
    }
}
