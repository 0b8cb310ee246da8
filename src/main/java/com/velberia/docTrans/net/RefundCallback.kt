package com.velberia.docTrans.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * Refund result: code 0 is success; the server's message is passed on for the toast.
 */
class RefundCallback(
    private val callback: (Boolean, String) -> Unit,
    private val helper: DocHttpHelper
) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        // Fixed text for the toast when the request fails or the answer cannot be read.
        callback(false, "退款失败，请稍后再试")
    }

    override fun onResponse(response: String?) {
        KLog.d("postDocRefund = $response")
        runCatching {
            val type = object : TypeToken<BaseCodeResponse<Any>>() {}.type
            val baseCodeResponse: BaseCodeResponse<Any> = BaseHttpHelper.gson.fromJson(response, type)
            // Only code 0 counts as success. The server's msg is passed on as it is, on success
            // too.
            callback(baseCodeResponse.code == 0, baseCodeResponse.msg)
        }.onFailure {
            it.printStackTrace()
            callback(false, "退款失败，请稍后再试")
        }
    }
}
