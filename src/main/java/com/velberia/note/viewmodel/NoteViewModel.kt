package com.velberia.note.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.note.NoteAppDelegate
import com.velberia.note.data.NoteData
import com.velberia.note.util.NoteWordList
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

class NoteViewModel : ViewModel() {

    val deleteLiveDate = MutableLiveData<LiveDataBean>()
    val requestListCount = 1000

    /**
     * 保存笔记到服务器
     */
    fun saveNote(word: String, note: String, callback: (Boolean, String)->Unit) {
        val baseUrl = UrlConst.DICT_URL + "/dictionary/note/add"
        val params = NoteAppDelegate.getCommonParams()
        params["signature"] =
            NoteAppDelegate.getSignatureWithPath(params, baseUrl, Crypto.getOxfordDownloadSecret())

        val jsonObject = JSONObject()
        jsonObject.put("word", word)
        jsonObject.put("content", note)
        jsonObject.put("uid", params["uid"])

        OkHttpUtils.postString().url(appendParams(baseUrl, params)).content(
            jsonObject.toString()
        ).build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                KLog.d("saveNote 000")
                callback(false, "保存笔记失败，未知错误")
            }

            override fun onResponse(response: String) {
                val data = try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    callback(false, "保存笔记失败，未知错误")
                    return
                }
                KLog.d("saveNote 111")

                when (data.optInt("code", 99999)) {
                    0 -> {
                        // 刷新笔记列表
                        callback(true, "已添加笔记，可在单词-笔记中查看")
                        NoteWordList.wordList.add(word)

                        EventBusUtils.postEvent("note_update_success", NoteData(word, note))
                    }
                    else -> {
                        callback(false, "保存笔记失败，" + data.optString("msg"))
                    }
                }
            }
        })
    }

    fun updateNote(word: String, note: String, callback: (Boolean, String)->Unit) {
        val baseUrl = UrlConst.DICT_URL + "/dictionary/note/update"
        val params = NoteAppDelegate.getCommonParams()
        params["signature"] =
            NoteAppDelegate.getSignatureWithPath(params, baseUrl, Crypto.getOxfordDownloadSecret())

        val jsonObject = JSONObject()
        jsonObject.put("word", word)
        jsonObject.put("content", note)
        jsonObject.put("uid", params["uid"])

        OkHttpUtils.postString().url(appendParams(baseUrl, params)).content(
            jsonObject.toString()
        ).build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback(false, "更新笔记失败，未知错误")
            }

            override fun onResponse(response: String) {
                val data = try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    callback(false, "更新笔记失败，未知错误")
                    return
                }
                when (data.optInt("code", 99999)) {
                    0 -> {
                        // 刷新笔记列表
                        callback(true, "更新笔记成功")
                        EventBusUtils.postEvent("note_update_success", NoteData(word, note))
                    }
                    else -> {
                        callback(false, "更新笔记失败，" + data.optString("msg"))
                    }
                }
            }
        })
    }

    /**
     * 从服务器中删除笔记
     */
    fun deleteNote(words: List<String>) {
        val baseUrl = UrlConst.DICT_URL + "/dictionary/note/delete"
        val params = NoteAppDelegate.getCommonParams()
        params["wordListStr"] = words.joinToString("\$\$")
        params["type"] = "0"
        params["signature"] =
            NoteAppDelegate.getSignatureWithPath(params, baseUrl, Crypto.getOxfordDownloadSecret())
        OkHttpUtils.post().url(baseUrl).params(params).build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                deleteLiveDate.postValue(LiveDataBean(false, "删除失败"))
            }

            override fun onResponse(response: String) {
                val json = try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    deleteLiveDate.postValue(LiveDataBean(false, "删除失败"))
                    return
                }
                if (json.optBoolean("data", false)) {
                    deleteLiveDate.postValue(LiveDataBean(true, "删除成功"))

                    for (w in words) {
                        NoteWordList.wordList.remove(w)
                    }

                    EventBusUtils.postEvent("NoteViewModel_delete_success", params["wordListStr"])
                } else {
                    deleteLiveDate.postValue(LiveDataBean(false, "删除失败， " + json.optString("msg")))
                }
            }
        })
    }

    /**
     * 获取服务端存储的笔记词列表
     */
    fun getNoteList(lastId: Int, version: Int) {
        val baseUrl = UrlConst.DICT_URL + "/dictionary/note/listWordByUid"
        val params = NoteAppDelegate.getCommonParams()
        params["lastId"] = lastId.toString()
        params["version"] = version.toString()
        params["count"] = requestListCount.toString()
        params["signature"] =
            NoteAppDelegate.getSignatureWithPath(params, baseUrl, Crypto.getOxfordDownloadSecret())

        OkHttpUtils.get().url(baseUrl).params(params).build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
            }

            override fun onResponse(response: String) {
                val json = try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    return
                }
                if (json.optInt("code", -1) == 0) {
                    val data = json.getJSONObject("data")
                    val lastId = data.getInt("lastId")
                    val newVersion = data.getInt("version")

                    if (NoteWordList.lastVersion != newVersion)
                        NoteWordList.wordList.clear()

                    NoteWordList.lastVersion = newVersion

                    val wordList = data.getJSONArray("wordList")
                    for (i in 0 until wordList.length()) {
                        NoteWordList.wordList.add(wordList.getString(i))
                    }

                    if (wordList.length() == requestListCount)
                        getNoteList(lastId, version)
                }
            }
        })

    }
    private fun appendParams(url: String, params: Map<String, String>): String {
        val builder = StringBuilder()
        builder.append(url).append("?")
        if (params.isNotEmpty()) {
            for (key in params.keys) {
                builder.append(key).append("=").append(params[key]).append("&")
            }
        }
        return builder.deleteCharAt(builder.length - 1).toString()
    }
}
