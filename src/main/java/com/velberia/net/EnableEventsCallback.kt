/*
 * Sets Main.isEnableEvents from the reply body and persists it in SpUtils under
 * "is_enable_act_events".
 */
package com.velberia.net

import com.velberia.Main
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * 处理 [getEnableEvents] 返回响应体。
 */
internal class EnableEventsCallback : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        SpUtils.getValue("is_enable_act_events", true)
    }

    override fun onResponse(response: String?) {
        try {
            // String?.toBoolean() is true only for a case-insensitive "true", so a null body or
            // any other text sets false.
            Main.isEnableEvents = response.toBoolean()
            KLog.d("getEnableEvents = $response   ${Main.isEnableEvents}")
            SpUtils.putValue("is_enable_act_events", Main.isEnableEvents)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
