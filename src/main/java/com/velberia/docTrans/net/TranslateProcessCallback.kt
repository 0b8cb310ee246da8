package com.velberia.docTrans.net

import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.velberia.docTrans.bean.DocTranslateProcessBean
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * Translation progress of an order. While the server has no download address yet (code 0, no
 * url) the progress is asked again after a pause; a download address gives (true, url, file
 * name), any other answer (false, "", "").
 */
class TranslateProcessCallback(
    private val callback: (Boolean, String, String) -> Unit,
    private val helper: DocHttpHelper,
    private val frontTradeNo: String
) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        if (!DocHttpHelper.isAcceptDocTransCallBack) return
        callback(false, "", "")
    }

    override fun onResponse(response: String?) {
        if (!DocHttpHelper.isAcceptDocTransCallBack) return
        KLog.d("postDocTranslateProcess = $response")
        runCatching {
            val type = object : TypeToken<BaseCodeResponse<DocTranslateProcessBean>>() {}.type
            val baseCodeResponse: BaseCodeResponse<DocTranslateProcessBean> =
                BaseHttpHelper.gson.fromJson(response, type)
            val data = baseCodeResponse.data
            when {
                // A download address wins over the code: any code that comes with an address
                // counts as done.
                data != null && data.downloadurl.isNotEmpty() ->
                    callback(true, data.downloadurl, data.fileName)
                // Code 0 with no address means the translation is still running. The same callback
                // is passed on, so the final answer reaches the same caller.
                baseCodeResponse.code == 0 ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        helper.postDocTranslateProcess(frontTradeNo, callback)
                    }, POLL_INTERVAL_MS)
                else -> callback(false, "", "")
            }
        }.onFailure {
            it.printStackTrace()
            callback(false, "", "")
        }
    }

    companion object {
        private const val POLL_INTERVAL_MS = 3000L
    }
}
