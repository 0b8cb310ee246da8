/*
 * Turns the string reply of a book-id lookup into one Int for the caller. A network error, a null
 * body or a parse failure all pass -2.
 */
package com.velberia.net

import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

/**
 * [getBookIdByBookName] 返回体转换。
 */
internal class BookIdCallback(
    private val callBack: (Int) -> Unit
) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        callBack(-2)
    }

    override fun onResponse(s: String?) {
        try {
            KLog.d("getBookIdByBookName $s")
            if (s != null) {
                // optInt yields 0 when "data" is missing or not numeric, so the caller can get 0
                // as well as -2.
                callBack(JSONObject(s).optInt("data"))
            } else {
                callBack(-2)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            callBack(-2)
        }
    }
}
