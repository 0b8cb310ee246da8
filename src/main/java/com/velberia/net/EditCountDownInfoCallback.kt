/*
 * Reads a BaseCodeResponse<Boolean> reply from an edit request and reports true only when code is
 * 0 and data is true. Every error, null body or parse failure reports false.
 */
package com.velberia.net

import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * [editCountDownInfo] 返回体数据转换。
 */
internal class EditCountDownInfoCallback(
    private val callBack: (Boolean) -> Unit,
    private val helper: HttpHelper,
) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        callBack(false)
    }

    override fun onResponse(s: String?) {
        try {
            // The TypeToken subclass keeps the generic Boolean argument that Gson needs at
            // runtime.
            val plainType = EditCountDownInfoBooleanType().type
            // s!! throws on a null body, and the catch turns that into false.
            val response =
                BaseHttpHelper.gson.fromJson<BaseCodeResponse<Boolean>>(s!!, plainType)
            if (response.code == 0 && response.data == true) {
                callBack(true)
            } else {
                callBack(false)
            }
        } catch (throwable: Throwable) {
            callBack(false)
        }
    }
}
