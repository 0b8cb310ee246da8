/*
 * Talks to the export service in three signed requests: uploadWordList posts a file and publishes
 * the returned document id, getDocUrl turns such an id into a download URL, and getExportHistory
 * lists past exports one page at a time. Each result lands on its own LiveData through postValue,
 * so the callbacks may run on any thread. Failure is reported in the value itself: -1 for the id,
 * an empty string for the URL and null for the history, whether the cause is the network, a
 * nonzero errno or a parse error.
 */
package com.velberia.glossary.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.glossary.GlossaryExportHistoryActivity
import com.velberia.note.NoteAppDelegate
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import java.io.File

import org.json.JSONObject

class GlossaryExportViewModel : ViewModel() {


    /**
     * Holds the document id from the last upload, or -1 on any failure.
     */
    val uploadLiveData = MutableLiveData<Int>()
    /**
     * An empty string means no URL could be fetched.
     */
    val getUrlLiveData = MutableLiveData<String>()
    /**
     * Null means the page failed; an empty list is a successful page with no entries.
     */
    val getHistoryLiveData = MutableLiveData<ArrayList<GlossaryExportHistoryActivity.MyData>>()

    // 分页数
    val getHistoryPageSize = 20

    /**
     * 上传单词列表
     */
    fun uploadWordList(context: Context, bookName: String, templateType: String, file: File) {
        val path = UrlConst.SERVICE_URL + "/scb/downLoad/scb/docx"
        val params = Utils.getCommonParams(context)
        params["bookName"] = bookName
        params["templateType"] = templateType
        val signature = Crypto.getOxfordDownloadSecret()
        // The signature is computed after bookName and templateType are added; the file goes only
        // to the request builder, not into params.
        params["signature"] = NoteAppDelegate.getSignatureWithPath(params, path, signature)

        val builder = OkHttpUtils.post()
        // Sends params and the file as a multipart POST under the part name "file", using the
        // file's own name.
        builder.url(path).params(params).addFile("file", file.name, file).build().execute(object : StringCallback() {
            override fun onError(call: okhttp3.Call?, e: Exception?, id: Int) {
                uploadLiveData.postValue(-1)
            }

            override fun onResponse(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val errNo = jsonObject.optInt("errno", -1)
                    if (errNo == 0) {
                        // A data field that is missing or not convertible to an int yields -1, the
                        // same value as a failure.
                        val id = jsonObject.optInt("data", -1)
                        uploadLiveData.postValue(id)
                    } else {
                        uploadLiveData.postValue(-1)
                    }
                } catch (e: Exception) {
                    uploadLiveData.postValue(-1)
                }
            }
        })
    }

    /**
     * 根据Id获取Url
     */
    fun getDocUrl(context: Context, docId: Int) {
        val path = UrlConst.SERVICE_URL + "/scb/downLoad/id/status"
        val params = Utils.getCommonParams(context)

        params["id"] = docId.toString()
        val signature = Crypto.getOxfordDownloadSecret()
        params["signature"] = NoteAppDelegate.getSignatureWithPath(params, path, signature)

        val builder = OkHttpUtils.get()
        builder.url(path).params(params).build().execute(object : StringCallback() {
            override fun onError(call: okhttp3.Call?, e: Exception?, id: Int) {
                getUrlLiveData.postValue("")
            }

            override fun onResponse(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val errno = jsonObject.optInt("errno", -1)
                    if (errno == 0) {
                        // optString gives "" when data is missing, so an errno of 0 without data
                        // looks the same as a failure.
                        val url = jsonObject.optString("data", "")
                        getUrlLiveData.postValue(url)
                    } else {
                        getUrlLiveData.postValue("")
                    }
                } catch (e: Exception) {
                    getUrlLiveData.postValue("")
                }
            }
        })
    }

    /**
     * 获取导出历史记录
     */
    fun getExportHistory(context: Context, page: Int) {
        val path = UrlConst.SERVICE_URL + "/scb/downLoad/user/docx/list"
        val params = Utils.getCommonParams(context)

        // The page is passed through unchanged and the size is fixed, so page 3 is sent as page=3
        // and size=20.
        params["page"] = page.toString()
        params["size"] = getHistoryPageSize.toString()

        val signature = Crypto.getOxfordDownloadSecret()
        params["signature"] = NoteAppDelegate.getSignatureWithPath(params, path, signature)

        val builder = OkHttpUtils.get()
        builder.url(path).params(params).build().execute(object : StringCallback() {
            override fun onError(call: okhttp3.Call?, e: Exception?, id: Int) {
                getHistoryLiveData.postValue(null)
            }

            override fun onResponse(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val errno = jsonObject.optInt("errno", -1)
                    if (errno == 0) {
                        val list =  ArrayList<GlossaryExportHistoryActivity.MyData>()
                        // getJSONArray throws if data is missing or not an array, and the catch
                        // turns that into null.
                        val jsonArray = jsonObject.getJSONArray("data")
                        val size = jsonArray.length()
                        for (n in 0 until size) {
                            val data = jsonArray.getJSONObject(n)
                            // An entry missing bookName, createTime or fileUrl throws and discards
                            // the whole page, not just that entry.
                            val bookName = data.getString("bookName")
                            val createTime = data.getLong("createTime")
                            val fileUrl = data.getString("fileUrl")
                            list.add(GlossaryExportHistoryActivity.MyData(bookName, createTime, fileUrl))
                        }
                        getHistoryLiveData.postValue(list)
                    } else {
                        getHistoryLiveData.postValue(null)
                    }
                } catch (e: Exception) {
                    getHistoryLiveData.postValue(null)
                }
            }
        })
    }
}
