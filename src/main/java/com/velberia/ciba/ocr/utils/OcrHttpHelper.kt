/*
 * Wraps the HTTP calls behind the app's OCR and image-translation screens: text translation, a
 * camera-orientation flag, feedback upload, image translation, and saving, listing and deleting
 * translation records. Most methods build on the inherited common parameter map, add their own
 * fields, sign the map with the request URL, send it through OkHttpUtils and parse the JSON reply
 * inside a StringCallback. Each result goes back through a Kotlin lambda. The only mutable state
 * is the in-flight image-translation call, which each new image translation cancels first. Record
 * lists are fetched by getOcrListV2, then decoded and grouped by date in parseListJson.
 */
package com.velberia.ciba.ocr.utils

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.ciba.ocr.data.ImgTransContentVoList
import com.velberia.ciba.ocr.data.ImgTransResultBean
import com.velberia.ciba.ocr.data.TranslateData
import com.velberia.ciba.ocr.data.TranslateListBaseData
import com.velberia.ciba.ocr.data.TranslateListData
import com.velberia.ciba.ocr.data.TranslateListDateData
import com.velberia.ciba.ocr.data.TranslateListItemData
import com.velberia.ciba.ocr.ocr.OcrAppDelegate
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.PostFormBuilder
import com.zhy.http.okhttp.callback.StringCallback
import com.zhy.http.okhttp.request.RequestCall
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

/**
 * Has a private constructor, so callers get the one shared instance through getInstance().
 */
class OcrHttpHelper private constructor() : BaseHttpHelper() {

    /**
     * Holds the pending image-translation request so cancelOcrImgTrans can stop it;
     * postOcrImgTransV3 replaces it on every call.
     */
    private var ocrImgCall: RequestCall? = null

    companion object {
        /**
         * SYNCHRONIZED lazy means concurrent first calls to getInstance still build a single
         * helper.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OcrHttpHelper()
        }

        fun getInstance(): OcrHttpHelper {
            return instanceHolder.value
        }
    }

    /**
     * Adapts the StringCallback overload of translate to a TranslateData callback: code 0 carries
     * the translated text, -1 carries a user-facing failure message.
     */
    fun translate(
        searchContent: String,
        from: String,
        to: String,
        callBack: (translateData: TranslateData) -> Unit
    ) {
        translate(searchContent, from, to, object : StringCallback() {
            override fun onError(call: Call, e: Exception, i: Int) {
                callBack(TranslateData(-1, "网络错误, 保存失败"))
            }

            override fun onResponse(s: String) {
                try {
                    val res: org.json.JSONObject = org.json.JSONObject(s)
                    // On status 1, type 0 means a translation exists under content.out, and type 1
                    // means the server found no translation.
                    if (res.optInt("status") == 1) {
                        val type: Int = res.optInt("type")
                        when (type) {
                            0 -> {
                                val content: org.json.JSONObject = res.getJSONObject("content")
                                val returnInfo: String = content.optString("out")
                                callBack(
                                    TranslateData(
                                        0, returnInfo
                                    )
                                )
                            }
                            1 -> callBack(TranslateData(-1, "暂无翻译结果，保存失败"))
                        }
                    } else {
                        val errorCode: Int = res.optInt("error_code")
                        // Error code 30002 is reported as "no translation result"; every other
                        // error code gets the generic network-error message.
                        if (errorCode == 30002)
                            callBack(TranslateData(-1, "暂无翻译结果，保存失败"))
                        else
                            callBack(TranslateData(-1, "网络错误, 保存失败"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callBack(TranslateData(-1, "网络错误, 保存失败"))
                }
            }
        })
    }

    /**
     * 拍照方向开关
     */
    fun getOrientationSwitch(context: Context) {
        // Fetches a feature list and stores, under "ocr_orientation_switch", whether it contains
        // "camera_orientation". The stored value is false whenever the status is not 1, the array
        // is absent or parsing fails.
        val url: String = UrlConst.ZIXUN_URL + "/zixun/home/v4/android/view"
        // The !! throws if the common parameters come back null.
        val params = OcrAppDelegate.getCommonParams(null)!!
        params["key"] = "1000001"
        val channel = BaseUtils.getChannelNumAll(context)
        params["channel"] = channel
        val appSecret: String = Crypto.getOxfordDownloadSecret()
        // The signing call receives the map as it stands here, so any field added after this line
        // would not be passed to it.
        params["signature"] = OcrAppDelegate.getSignatureWithPath(params, url, appSecret)
        val builder = OkHttpUtils
            .get()
            .url(url)
            .params(params)
        builder.build().execute(object : StringCallback() {
            override fun onResponse(response: String) {
                var isSwOn = false
                try {
                    val jsonObj: JSONObject = JSONObject(response)
                    val code = jsonObj.optInt("status", -1)
                    if (code == 1) {
                        val array = jsonObj.optJSONArray("message")
                        if (array != null) {
                            val size = array.length()
                            for (i in 0 until size) {
                                try {
                                    // The scan stops at the first match. A non-string element also
                                    // ends the scan, leaving the flag false unless it was already
                                    // found.
                                    if ("camera_orientation" == array.getString(i)) {
                                        isSwOn = true
                                        break
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    break
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                KLog.d("getOrientationSwitch = $isSwOn")
                SpUtils.putValue("ocr_orientation_switch", isSwOn)
            }

            // A network failure writes nothing, so the previously stored switch value stays in
            // effect.
            override fun onError(call: Call, e: Exception, id: Int) {

            }
        })
    }

    /**
     * Uploads the source and result images with the recognized text and languages as feedback. It
     * reports true only when the reply has code 0 and data equal to true.
     */
    fun postOcrFeedBack(oriBitmap: Bitmap, targetBitmap: Bitmap, content: String, from: String, to: String, callBack: (Boolean) -> Unit) {
        val url = UrlConst.REFINE_URL + "/picture/trans/up"
        val params = getCommonParams()!!
        params["content"] = content
        params["from"] = from
        params["to"] = to
        params["signature"] = getSignatureWithPath(params, url)
        // Each bitmap is written as a full-quality JPEG in the cache directory because the
        // multipart builder attaches files, not bitmaps. The different suffixes keep the two names
        // apart even when both timestamps match.
        val oriFile = File(ApplicationDelegate.getInstance().context.cacheDir, "${System.currentTimeMillis()}_sourceFile.jpg")
        oriBitmap.compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(oriFile))
        val targetFile = File(ApplicationDelegate.getInstance().context.cacheDir, "${System.currentTimeMillis()}_targetFile.jpg")
        targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(targetFile))
        val builder: PostFormBuilder = OkHttpUtils.post()
            .url(url)
            .params(params)
            .addHeader("Content-Type", "multipart/form-data")
            .addFile("sourceFile", oriFile.name, oriFile)
            .addFile("targetFile", targetFile.name, targetFile)
        builder.build().execute(object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                KLog.e(e.toString())
                callBack.invoke(false)
            }

            override fun onResponse(response: String) {
                KLog.d("postOcrFeedBack $response")
                try {
                    val jb = JSONObject(response)
                    val code = jb.optInt("code")
                    if (code == 0) {
                        // The anonymous TypeToken subclass keeps the generic argument Boolean so
                        // Gson can build BaseCodeResponse<Boolean>.
                        val type = object : TypeToken<BaseCodeResponse<Boolean>>() {}.type
                        val res = BaseHttpHelper.gson.fromJson<BaseCodeResponse<Boolean>>(response, type)
                        callBack.invoke(res.data == true)
                    } else {
                        callBack.invoke(false)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    KLog.e(e.toString())
                    callBack.invoke(false)
                }
            }
        })
    }

    /**
     * Does nothing when no call is held. Cancelling makes the library deliver onError with a
     * "Canceled" message, which postOcrImgTransV3 filters out.
     */
    fun cancelOcrImgTrans() {
        ocrImgCall?.cancel()
        ocrImgCall = null
    }

    /**
     * Uploads one image for translation. The callback gets (0, "", bean) only when both image URLs
     * are present; otherwise it gets -1 or the server's code and message with a null bean.
     */
    fun postOcrImgTransV3(
        bitmap: Bitmap,
        fromLan: String,
        toLan: String,
        callBack: (code: Int, msg: String, imgTransResultBean: ImgTransResultBean?) -> Unit
    ) {
        // Cancels any earlier image request first, so only the latest one can reach its callback
        // with a result.
        cancelOcrImgTrans()
        val url = UrlConst.DICTIONARY_URL + "/dictionary/img/trans/v3"
        val params = getCommonParams()!!
        // The language code "pt2" is sent to the server as "pt"; every other code is passed
        // through unchanged.
        val from = if ("pt2" == fromLan) "pt" else fromLan
        val to = if ("pt2" == toLan) "pt" else toLan
        params["fromLan"] = from
        params["toLan"] = to
        params["signature"] = getSignatureWithPath(params, url)
        val file = File(ApplicationDelegate.getInstance().context.cacheDir, "${System.currentTimeMillis()}.jpg")
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(file))
        val builder: PostFormBuilder = OkHttpUtils.post()
            .url(url)
            .params(params)
            .addHeader("Content-Type", "multipart/form-data")
            .addFile("image", file.name, file)
        ocrImgCall = builder.build()
        // The timeouts are in milliseconds: 60 s to connect and 40 s each for writing the upload
        // and reading the reply, all set on this call before execute.
        ocrImgCall?.connTimeOut(60000)
        ocrImgCall?.writeTimeOut(40000)
        ocrImgCall?.readTimeOut(40000)
        ocrImgCall?.execute(object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                KLog.e("postOcrImgTransV3 $e")
                // Cancellations are not reported to the caller. For example, the message
                // "Canceled" gives contains = true, so false == true is false and the callback is
                // skipped; "timeout" gives contains = false, so the callback runs with -1. A null
                // or empty message always reaches the callback.
                if (e.message.isNullOrEmpty() || false == e.message?.contains("Canceled", true)) {
                    callBack.invoke(-1, "", null)
                }
                // The statistics event is still sent for cancelled calls, with the code -1 and the
                // exception message, or "unknow" when there is none.
                KsoStatic.onEvent(
                    EventParcel.newBuilder()
                        .eventName("translation2023_scan_error")
                        .eventType(EventType.GENERAL)
                        .eventParam("code", -1)
                        .eventParam("message", e.message ?: "unknow")
                        .build()
                )
            }

            override fun onResponse(response: String) {
                try {
                    KLog.d("postOcrImgTransV3 $response")
                    val jb = JSONObject(response)
                    val code = jb.optInt("code")
                    val msg = jb.optString("msg")
                    if (code == 0) {
                        val type = object : TypeToken<BaseCodeResponse<ImgTransResultBean>>() {}.type
                        val res = BaseHttpHelper.gson.fromJson<BaseCodeResponse<ImgTransResultBean>>(response, type)
                        // If data is null, the !! throws. The catch below then reports -1 instead
                        // of crashing.
                        if (res.data!!.imgUrl.isNotEmpty() && res.data!!.translatedImgUrl.isNotEmpty())
                            callBack.invoke(0, "", res.data)
                        else
                            callBack.invoke(-1, "", null)
                    } else callBack.invoke(code, msg, null)
                    // This event is sent for every response that parses, including successful ones
                    // with code 0, carrying the server's code and message.
                    KsoStatic.onEvent(
                        EventParcel.newBuilder()
                            .eventName("translation2023_scan_error")
                            .eventType(EventType.GENERAL)
                            .eventParam("code", code)
                            .eventParam("message", msg)
                            .build()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    KLog.e("postOcrImgTransV3 $e")
                    // Uses the same "Canceled" filter as onError, so a cancellation that surfaces
                    // while parsing also stays silent.
                    if (e.message.isNullOrEmpty() || false == e.message?.contains("Canceled", true)) {
                        callBack.invoke(-1, "", null)
                    }
                    KsoStatic.onEvent(
                        EventParcel.newBuilder()
                            .eventName("translation2023_scan_error")
                            .eventType(EventType.GENERAL)
                            .eventParam("code", -1)
                            .eventParam("message", e.message ?: "unknow")
                            .build()
                    )
                }
            }
        })
    }

    /**
     * 保存记录
     */
    fun saveOcrRecordV2(title: String, data: ImgTransResultBean, fromLan: String, toLan: String, callBack: (id: Int, msg: String) -> Unit) {
        try {
            // Posts the record as a JSON body. The signed common parameters go in the query string
            // and the user token goes in the cbAuthorization header.
            val url = UrlConst.DOCTRANS_URL + "/pic/save/info/v3"
            val cacheParams = getCommonParams()!!
            cacheParams["signature"] = getSignatureWithPath(cacheParams, url)
            val jsonObject = JSONObject()
            jsonObject.put("fileName", title)
            jsonObject.put("from", fromLan)
            jsonObject.put("to", toLan)
            jsonObject.put("imgUrl", data.imgUrl)
            jsonObject.put("translatedImgUrl", data.translatedImgUrl)
            val jsonArray = org.json.JSONArray()
            // Each content entry becomes an object holding its text, its translation and its
            // textBox numbers as a JSON array. parseListJson reads these fields back as parallel
            // arrays.
            data.contentVoList.forEach {
                val contentItemData = JSONObject()
                contentItemData.put("content", it.content)
                contentItemData.put("translatedContent", it.translatedContent)
                contentItemData.put("textBox", org.json.JSONArray(it.textBox))
                jsonArray.put(contentItemData)
            }
            jsonObject.put("contentVoList", jsonArray)
            KLog.d("saveOcrRecordV2 $jsonObject")
            val builder = OkHttpUtils.postString()
                .url(appendParams(url, cacheParams))
                .addHeader("cbAuthorization", BaseUtils.getUserToken())
                .content(jsonObject.toString())
            builder.build().execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    callBack.invoke(-1, "保存失败")
                }

                override fun onResponse(response: String) {
                    try {
                        KLog.d("saveOcrRecordV2 $response")
                        val resObj = JSONObject(response)
                        val id = resObj.optInt("data", -1)
                        // The server returns the new record id in data. Only a positive id counts
                        // as saved; a missing data field falls back to -1 and is reported with the
                        // server's msg.
                        if (id > 0)
                            callBack.invoke(id, "保存成功")
                        else
                            callBack.invoke(-1, "保存失败，${resObj.optString("msg")}")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        callBack.invoke(-1, "保存失败")
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            callBack.invoke(-1, "保存失败")
        }
    }

    /**
     * 获取最新翻译列表
     * @param page 页数
     * @param oldDate 分组标题
     * @param cb 回调
     */
    fun getOcrListV2(page: Int, oldDate: String, cb: (data: TranslateListData?) -> Unit) {
        // Requests one page of saved records. oldDate should be the last date header the caller
        // already shows, so that parseListJson does not repeat it at the top of this page.
        val url = UrlConst.DOCTRANS_URL + "/pic/trans/list/v2"
        val params = getCommonParams()!!
        params["key"] = "1000001"
        params["page"] = page.toString()
        params["signature"] = getSignatureWithPath(params, url)
        val httpUtils = OkHttpUtils
            .get()
            .url(url)
            .params(params)
        httpUtils.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                KLog.e("getOcrListV2 $e")
                cb.invoke(null)
            }

            override fun onResponse(response: String) {
                KLog.d("getOcrListV2 $response")
                parseListJson(false, response, oldDate, cb)
            }
        })

    }

    /**
     * Turns a record-list reply into header and item rows. A non-zero code gives null, while a
     * JSON error gives an empty TranslateListData. This lets callers tell a server refusal apart
     * from bad data.
     */
    fun parseListJson(isSingle: Boolean, json: String, oldDate: String, cb: (data: TranslateListData?) -> Unit) {
        try {
            val j = JSONObject(json)
            val code = j.optInt("code", -1)
            if (code != 0) {
                cb.invoke(null)
                return
            }
            val list = arrayListOf<TranslateListBaseData>()
            var topTitle = oldDate
            val dataStr = j.getString("data")
            // The data field is a string passed through BaseUtils.desEncrypt with the privacy key
            // before it is parsed as JSON.
            val decodeStr = BaseUtils.desEncrypt(dataStr, Crypto.getKeyForPrivacy())
            KLog.d("parseListJson $decodeStr")
            val totalSize: Int
            val dataArray: JSONArray
            // With isSingle, the decoded text is a bare array and total equals its length.
            // Otherwise it is an object whose "total" field gives the overall count and whose
            // "info" field holds this page's records.
            if (isSingle) {
                dataArray = JSONArray(decodeStr)
                totalSize = dataArray.length()
            } else {
                val dataObject = JSONObject(decodeStr)
                totalSize = dataObject.getInt("total")
                dataArray = dataObject.getJSONArray("info")
            }
            val size = dataArray.length()
            for (i in 0 until size) {
                val data = dataArray.getJSONObject(i)
                val dateTitle = data.getString("date")
                // A header row is added only when the date changes. For example, with oldDate "A"
                // and record dates A, A, B, the rows are item, item, header B, item, and topTitle
                // ends as B.
                if (topTitle != dateTitle) {
                    topTitle = dateTitle
                    list.add(TranslateListDateData(dateTitle))
                }
                val id = data.optInt("id")
                val fileName = data.optString("fileName")
                val from = data.optString("from")
                val to = data.optString("to")
                val pictureUrl = data.optString("pictureUrl")
                val item = TranslateListItemData(id, fileName, from, to, pictureUrl)
                // Records that carry pictureUrl use the older format with one plain content
                // string. All other records are read in the v3 format.
                if (data.has("pictureUrl")) { //兼容老数据
                    val content = data.optString("content")
                    item.content = content
                } else {
                    val contentList = arrayListOf<ImgTransContentVoList>()
                    val contentArray = data.optJSONArray("content")
                    val transArray = data.optJSONArray("translatedContent")
                    val boxArray = data.optJSONArray("textBox")
                    // content, translatedContent and textBox are matched by index. A missing
                    // translation becomes "", and a missing box uses the constructor without
                    // boxes. If either of the first two arrays is absent, the record gets an empty
                    // content list.
                    if (contentArray != null && transArray != null) {
                        for (cIndex in 0 until contentArray.length()) {
                            val content = contentArray.optString(cIndex)
                            val trans = if (cIndex < transArray.length()) transArray.optString(cIndex) else ""
                            val boxLen = boxArray?.length() ?: 0
                            val boxArr = if (cIndex < boxLen) boxArray?.optJSONArray(cIndex) else null
                            if (boxArr != null) {
                                val boxs = IntArray(boxArr.length())
                                for (b in 0 until boxArr.length()) {
                                    boxs[b] = boxArr.optInt(b)
                                }
                                contentList.add(ImgTransContentVoList(content, trans, boxs))
                            } else {
                                contentList.add(ImgTransContentVoList(content, trans))
                            }
                        }
                    }
                    item.isV3 = true
                    item.imgUrl = data.optString("imgUrl")
                    item.translatedImgUrl = data.optString("translatedImgUrl")
                    item.contentVoList = contentList
                }
                list.add(item)
            }
            list.forEach {
                KLog.d("item = $it")
            }
            // The second value is this page's record count, while the list also contains header
            // rows. topTitle is returned so the next page can pass it back as oldDate.
            cb.invoke(TranslateListData(totalSize, dataArray.length(), list, topTitle))
        } catch (e: JSONException) {
            e.printStackTrace()
            val list = arrayListOf<TranslateListBaseData>()
            //数据异常, 空回调
            cb.invoke(TranslateListData(0, 0, list, ""))
        }
    }

    /**
     * Removes records: ids is sent as a single string, and type is forwarded unchanged. The
     * callback gets true only when the reply's data field is boolean true; a missing field or
     * unparsable JSON gives false.
     */
    fun deleteRecordV2(type: Int, ids: String, cb: (isSuccess: Boolean) -> Unit) {
        val url = UrlConst.DOCTRANS_URL + "/pic/remove/info/v2"
        val params = getCommonParams()!!
        params["key"] = "1000001"
        params["type"] = type.toString()
        params["id"] = ids
        params["signature"] = getSignatureWithPath(params, url)
        val httpUtils = OkHttpUtils
            .post()
            .url(url)
            .params(params)
        httpUtils.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                KLog.e("deleteRecordV2 $e")
                cb.invoke(false)
            }

            override fun onResponse(response: String) {
                try {
                    KLog.d("deleteRecordV2 $response")
                    val obj = JSONObject(response)
                    val isSuccess = obj.optBoolean("data", false)
                    cb.invoke(isSuccess)
                } catch (e: Exception) {
                    KLog.e("deleteRecordV2 $e")
                    cb.invoke(false)
                }
            }
        })
    }
}
