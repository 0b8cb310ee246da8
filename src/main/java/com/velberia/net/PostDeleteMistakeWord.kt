/*
 * Asks the exam server to delete the given mistake words and reports the outcome on the main
 * thread. The words go as one JSON array string beside the common params. The request is signed
 * over the params and URL with the Oxford download secret.
 */
package com.velberia.net

import com.velberia.Application.KApp
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call

internal fun postDeleteMistakeWord(words: List<String>, callBack: (delSucc: Boolean) -> Unit) {
    val url = UrlConst.EXAM_URL + "/word/pk/delete/word"
    val params: MutableMap<String, String> = Utils.getCommonParams(KApp.application)
    params["words"] = HttpHelper.gson.toJson(words)
    // The signature is computed after words is added, so it covers every parameter sent.
    params["signature"] = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret())
    OkHttpUtils.post()
        .url(url)
        .params(params)
        .build()
        .execute(object : StringCallback() {
            override fun onResponse(s: String) {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        KLog.d("getDeleteMistakeWord = $s")
                        // Any reply body leads to callBack(true); the body is only logged.
                        callBack(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callBack(false)
                    }
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                e.printStackTrace()
                // Both outcomes reach callBack through Dispatchers.Main, so callers may touch the
                // UI from it.
                CoroutineScope(Dispatchers.Main).launch {
                    callBack(false)
                }
            }
        })
}
