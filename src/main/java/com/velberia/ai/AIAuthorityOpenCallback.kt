/*
 * Turns an authority response into a numeric state for the caller's callback and stores a matching
 * enable_ai flag through SpUtils. The body is parsed with the shared Gson instance into a
 * BaseCodeResponse wrapping AIAuthorityBean. The flag write and the callback then run in a
 * coroutine on the main dispatcher. Network errors report state 4 directly on the calling thread,
 * while parse failures report 4 from the main dispatcher.
 */
package com.velberia.ai

import com.google.gson.reflect.TypeToken
import com.velberia.ai.bean.AIAuthorityBean
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call

class AIAuthorityOpenCallback(
    private val callBack: (state: Int) -> Unit,
    private val helper: AIHttpHelper
) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, i: Int) {
        e?.printStackTrace()
        callBack(4)
    }

    override fun onResponse(response: String) {
        try {
            val res = BaseHttpHelper.gson.fromJson<BaseCodeResponse<AIAuthorityBean>>(
                response,
                object : TypeToken<BaseCodeResponse<AIAuthorityBean>>() {}.type
            )
            // The logged enable_ai value is the one stored before this response, because the write
            // happens later inside the launched coroutine.
            KLog.d(
                "getAIAuthority = $response    enableAi = ${
                    SpUtils.getValue(
                        "enable_ai",
                        0
                    )
                }"
            )
            CoroutineScope(Dispatchers.Main).launch {
                // A missing response or missing data is handled like granted access, so it stores
                // flag 1 and reports state 3.
                if (res != null && res.data != null) {
                    // Granted access stores 1 and reports 3, while refused access stores 4 and
                    // reports 2.
                    if (res.data.getAccess()) {
                        SpUtils.putValue("enable_ai", 1)
                        callBack(3)
                    } else {
                        SpUtils.putValue("enable_ai", 4)
                        callBack(2)
                    }
                } else {
                    SpUtils.putValue("enable_ai", 1)
                    callBack(3)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.Main).launch {
                callBack(4)
            }
        }
    }
}
