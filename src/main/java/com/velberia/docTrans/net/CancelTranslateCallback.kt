package com.velberia.docTrans.net

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * The cancel request needs no answer; the outcome is only logged.
 */
class CancelTranslateCallback : StringCallback() {

    /**
     * A failed cancel is only printed, and the caller is never told about either outcome.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
    }

    override fun onResponse(response: String?) {
        KLog.d("postCancelDocTranslate = $response")
    }
}
