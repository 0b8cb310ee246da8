/*
 * Handles a note-word delete reply by reading the boolean data field of the JSON body. On true it
 * reports success, removes each word from NoteWordList.wordList and posts the request's
 * wordListStr on the event bus. Otherwise the server msg is added to the failure text, and network
 * or parse errors give a plain failure.
 */
package com.velberia.net

import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.note.util.NoteWordList
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

class PostDeleteNoteCallback(private val callBack: (Boolean, msg: String) -> Unit,private val words:List<String>,private val params:LinkedHashMap<String,String>) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        callBack(false, "删除失败")
    }

    override fun onResponse(response: String) {
        runCatching {
            val json = JSONObject(response)
            // A missing data field counts as false.
            val isSucc = json.optBoolean("data", false)
            if (isSucc) {
                callBack(true, "删除成功")
                words.forEach {
                    NoteWordList.wordList.remove(it)
                }
                EventBusUtils.postEvent("NoteViewModel_delete_success", params["wordListStr"]!!)
            } else {
                callBack(false, "删除失败， ${json.optString("msg")}")
            }

        }.onFailure {
            callBack(false, "删除失败")
        }

    }
}
