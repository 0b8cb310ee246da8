package com.velberia.docTrans.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.velberia.docTrans.bean.DocUploadFileRespData
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * Upload result: (true, tid of the uploaded document) or (false, ""). Nothing is reported once
 * the upload was stopped.
 */
class UploadFileCallback(
    private val callback: (Boolean, String) -> Unit,
    private val helper: DocHttpHelper
) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        // Printed before the check, so the error is logged even after the upload was stopped.
        if (!DocHttpHelper.isAcceptDocUploadCallBack) return
        callback(false, "")
    }

    override fun onResponse(response: String?) {
        // Answers that arrive after the upload was stopped are dropped without logging.
        if (!DocHttpHelper.isAcceptDocUploadCallBack) return
        KLog.d("postDocUploadFile = $response")
        runCatching {
            val type = object : TypeToken<BaseCodeResponse<DocUploadFileRespData>>() {}.type
            val baseCodeResponse: BaseCodeResponse<DocUploadFileRespData> =
                BaseHttpHelper.gson.fromJson(response, type)
            // Missing data and a missing or empty tid all end as "", which is reported as failure.
            val tid = baseCodeResponse.data?.tid.orEmpty()
            callback(tid.isNotEmpty(), tid)
        }.onFailure {
            it.printStackTrace()
            callback(false, "")
        }
    }
}
