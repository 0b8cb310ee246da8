/*
 * Turns the raw string answer of an audio-to-text request into a BaseResult<String> passed to cb.
 * The body is parsed with the shared Gson as a BaseCodeResponse<String>. Code 0 with non-empty
 * data is a success, and any other code forwards the server's code and msg. Network errors, parse
 * failures, and null or empty data all give a code -1 error with one fixed message.
 */
package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.net.BaseResult
import com.velberia.ciba.base.net.ThrowableHaveCode
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import java.lang.reflect.Type

class PostAudioTextV1Callback(private val cb:(BaseResult<String>) -> Unit,private val helper:HttpHelper) : StringCallback() {
    override fun onError(call: Call, e: Exception, id: Int) {
        e.printStackTrace()
        KLog.d("postAudioTextV1 $e")
        cb(BaseResult.Error(ThrowableHaveCode(-1, "未识别到有效文本")))
    }

    override fun onResponse(response: String) {
        runCatching {
            KLog.d("postAudioTextV1 $response")
            // An anonymous TypeToken subclass keeps the generic argument, so Gson builds a String
            // for data instead of an untyped value.
            val baseCodeResponseModelType: Type =
                object : TypeToken<BaseCodeResponse<String>>() {}.getType()
            val base: BaseCodeResponse<String> = BaseHttpHelper.gson.fromJson(response, baseCodeResponseModelType)

            if (base.code == 0) {
                base.data?.let {
                    if (it.isEmpty()){
                        cb(BaseResult.Error(ThrowableHaveCode(-1, "未识别到有效文本")))
                    }else{
                        cb(BaseResult.Success(base.data))
                    }
                }?:kotlin.run {
                    cb(BaseResult.Error(ThrowableHaveCode(-1, "未识别到有效文本")))
                }
            }else{
                cb(BaseResult.Error(ThrowableHaveCode(base.code,base.msg)))
            }
        }.onFailure {
            it.printStackTrace()
            cb(BaseResult.Error(ThrowableHaveCode(-1, "未识别到有效文本")))
        }
    }
}
