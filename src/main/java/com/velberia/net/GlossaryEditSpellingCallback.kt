/*
 * Parses the server's JSON reply to a glossary spelling edit and hands the caller's lambda a
 * success flag plus data. Failures, whether from the network, from parsing or from a non-success
 * code, pass false and an empty AddGlossaryEditData.
 */
package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.velberia.glossary.AddGlossaryEditData
import com.zhy.http.okhttp.callback.StringCallback
import java.lang.reflect.Type
import okhttp3.Call

class GlossaryEditSpellingCallback(callback: (Boolean, AddGlossaryEditData) -> Unit, private val helper: HttpHelper) : StringCallback(){
    private val callBack = callback

    override fun onError(call: Call, e: Exception, id: Int) {
        e.printStackTrace()
        callBack.invoke(false, AddGlossaryEditData())
        KLog.d("glossaryEditSpelling = $e")
    }

    override fun onResponse(response: String) {
        try {
            KLog.d("glossaryEditSpelling = $response")
            // The TypeToken keeps the generic argument, so Gson builds data as AddGlossaryEditData
            // rather than a plain map.
            val type: Type = object : TypeToken<BaseCodeResponse<AddGlossaryEditData>>() {}.type
            val baseResBean: BaseCodeResponse<AddGlossaryEditData> =
                BaseHttpHelper.gson.fromJson(response, type)
            // Only code 1 counts as success. If data is null there, the !! throws and the catch
            // reports false.
            if (baseResBean.code == 1) {
                callBack.invoke(true, baseResBean.data!!)
            } else {
                callBack.invoke(false, AddGlossaryEditData())
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            callBack.invoke(false, AddGlossaryEditData())
        }
    }
}
