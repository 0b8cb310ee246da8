/*
 * Sends text to a remote translation service and publishes the outcome through LiveData. translate
 * builds a signed form POST from the app's common parameters plus the text and language pair. The
 * asynchronous callback parses the JSON reply and posts a TranslateData: code 0 with the
 * translated text, or -1 with an error message. postValue lets the callback thread hand each
 * result to observers of liveData.
 */
package com.velberia.ciba.ocr.viewmodel

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.MD5Calculator
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.ciba.ocr.data.TranslateData
import com.velberia.ciba.ocr.ocr.OcrAppDelegate
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

class TranslateViewModel : ViewModel() {

    /**
     * Receives one TranslateData per finished request; overlapping calls share it, so observers
     * see whichever result posts last.
     */
    val liveData = MediatorLiveData<TranslateData>()

    fun translate(context: Context, searchContent: String, from: String, to: String) {
        val url = UrlConst.FANYI_URL + "/index.php?c=trans&m=clientTrans"
        // Seconds since the epoch; the same value goes into the signature and the timestamp
        // parameter, so both carry the same time.
        val time = System.currentTimeMillis() / 1000
        // Request signature: MD5 over the request fields, truncated to 16 chars
        var sign = "1" +
                BaseUtils.getUUID(context) +
                time +
                "SIGN_SALT_PLACEHOLDER" +
                searchContent
        sign = MD5Calculator.calculateMD5(sign)
        // MD5 hex output is 32 characters, so this keeps the first 16; the guard leaves shorter
        // output unchanged.
        if (sign.length >= 16) {
            sign = sign.substring(0, 16)
        }
        val paramMap = OcrAppDelegate.getCommonParams(context)
        paramMap.put("auth_user", "key_ciba")
        paramMap.put("sign", sign)
        paramMap.put("from", from)
        paramMap.put("to", to)
        paramMap.put("q", searchContent)
        paramMap.put("timestamp", "$time")
        OkHttpUtils
                .post()
                .url(url)
                .params(paramMap)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        liveData.postValue(TranslateData(-1, "网络错误, 保存失败"))
                    }

                    override fun onResponse(response: String) {
                        try {
                            val resultJsonObj = JSONObject(response)
                            // With status 1, type picks the case: 0 carries the text in
                            // content.out, 1 posts a no-result message, and any other type posts
                            // nothing.
                            if (resultJsonObj.optInt("status") == 1) {
                                val errNo = resultJsonObj.optInt("type")
                                if (errNo == 0) {
                                    val content = resultJsonObj.getJSONObject("content")
                                    liveData.postValue(TranslateData(0, content.optString("out")))
                                } else if (errNo == 1) {
                                    liveData.postValue(TranslateData(-1, "暂无翻译结果，保存失败"))
                                }
                            } else {
                                // Error code 30002 gets the no-result message; every other failure
                                // status is reported as a network error.
                                if (resultJsonObj.optInt("error_code") == 30002) {
                                    liveData.postValue(TranslateData(-1, "暂无翻译结果，保存失败"))
                                } else {
                                    liveData.postValue(TranslateData(-1, "网络错误, 保存失败"))
                                }
                            }
                        } catch (e: Exception) {
                            // Malformed JSON or a missing content object ends up here and is
                            // reported like a network failure.
                            e.printStackTrace()
                            liveData.postValue(TranslateData(-1, "网络错误, 保存失败"))
                        }
                    }

                })
    }
}
