/*
 * Calls cb once the delete-chat request ends, whether it failed or succeeded. The response body is
 * only logged, so cb carries no result.
 */
package com.velberia.ai

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class DeleteChatCallback(
    private val cb: () -> Unit
) : StringCallback() {

    override fun onError(call: Call, e: Exception, id: Int) {
        e.printStackTrace()
        cb.invoke()
    }

    override fun onResponse(response: String) {
        try {
            KLog.d("postDeleteChat $response")
            cb.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
