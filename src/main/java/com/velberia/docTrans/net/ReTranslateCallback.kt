package com.velberia.docTrans.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * Passes on the server's code for a new translation: 0 started, other codes say why not; -1 when
 * the request itself failed.
 */
class ReTranslateCallback(
    private val callback: (Int) -> Unit,
    private val helper: DocHttpHelper
) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        // -1 marks a failed request or an unreadable answer, as opposed to a code from the server.
        callback(-1)
    }

    override fun onResponse(response: String?) {
        KLog.d("postDocReTranslate = $response")
        runCatching {
            val type = object : TypeToken<BaseCodeResponse<Any>>() {}.type
            val baseCodeResponse: BaseCodeResponse<Any> = BaseHttpHelper.gson.fromJson(response, type)
            // Only the code is passed on. The data is never read, hence Any as its type.
            callback(baseCodeResponse.code)
        }.onFailure {
            it.printStackTrace()
            callback(-1)
        }
    }
}
