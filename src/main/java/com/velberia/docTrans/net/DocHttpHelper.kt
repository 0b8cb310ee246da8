/*
 * Sends the network requests for a translated document's whole life, from upload and preview
 * through pricing, payment, translation, download and refund. Every request starts from
 * DocTransAppDelegate.commonParams and adds its own fields. It then adds a signature computed from
 * that map, the URL path and Crypto.getOxfordDownloadSecret(), and appendParams puts all of it on
 * the URL. Most results reach callers through lambdas, called either from inline OkHttpUtils
 * callbacks or from separate callback classes that are handed this helper. postDocPay is
 * synchronous and returns the raw Response instead. The upload and preview requests are kept so
 * they can be cancelled, and two companion flags record whether upload and translation-progress
 * results are still wanted.
 */
package com.velberia.docTrans.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.docTrans.bean.DocHistoryData
import com.velberia.docTrans.bean.DocPreviewData
import com.velberia.docTrans.bean.DocPriceData
import com.velberia.docTrans.delegate.DocTransAppDelegate
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileResumeCallBack
import com.zhy.http.okhttp.callback.StringCallback
import com.zhy.http.okhttp.request.RequestCall
import java.io.File
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import okhttp3.Call
import okhttp3.Response

/**
 * The constructor is private, so the only instance is the one getInstance hands out.
 */
class DocHttpHelper private constructor(): BaseHttpHelper() {

    companion object {

        /**
         * The SYNCHRONIZED lazy creates the instance once, even when the first getInstance calls
         * come from several threads at the same time.
         */
        private val sInstance: DocHttpHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DocHttpHelper() }

        @JvmStatic
        fun getInstance(): DocHttpHelper = sInstance

        private val gson: Gson by lazy { Gson() }

        //文档翻译上传文档停止标识符
        var isAcceptDocUploadCallBack = true
        //文档翻译标识符
        var isAcceptDocTransCallBack = true
    }

    /**
     * Holds only the most recent preview request, so a newer postDocPreview replaces the reference
     * and the older call can no longer be cancelled here.
     */
    private var postDocPreviewRequest: RequestCall? = null

    /**
     * Like the preview field, this keeps just the latest upload request, which is what
     * setIsAcceptDocUploadCallBackFalse cancels.
     */
    private var postDocUploadFileRequest: RequestCall? = null

    /**
     * 停止文档上传的网络请求
     */
    fun setIsAcceptDocUploadCallBackFalse() {
        // The flag is cleared before the cancels run. postDocUploadFile sets it back to true, so
        // the next upload starts accepting results again.
        isAcceptDocUploadCallBack = false
        // The safe calls make this a no-op for any request that was never started.
        postDocUploadFileRequest?.cancel()
        postDocPreviewRequest?.cancel()
    }

    /**
     * 上传文档
     * @param from：翻译语种，"auto" 表示自动检测，此时传空 String
     * @param to：目标语言 String
     * @param file：文件 File
     * @param fileName：文件名称，包括文件后缀 String
     * @param callback：上传文档回调 (Boolean, String) -> Unit
     */
    fun postDocUploadFile(from: String, to: String, file: File, fileName: String, callback: (Boolean, String) -> Unit) {
        isAcceptDocUploadCallBack = true
        // The server takes an empty "from" as auto-detect, so "auto" becomes "" and any other code
        // is sent unchanged.
        val fromLan = if (from == "auto") "" else from
        val path = "${UrlConst.DOCTRANS_URL}/dt/zh_h/uploadFile"
        val params = DocTransAppDelegate.commonParams.apply {
            put("from", fromLan)
            put("to", to)
            // The signature is computed last, so the map it receives already holds from and to. A
            // field put after this line would not be part of what the signature was computed over.
            put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
        }
        // The request is tagged with its own URL path and sends the file as the multipart field
        // "file" under the caller's fileName.
        postDocUploadFileRequest = OkHttpUtils.post().apply {
            tag(path)
            url(appendParams(path, params))
            addHeader("Content-Type", "multipart/form-data")
            addFile("file", fileName, file)
        }.build()


        postDocUploadFileRequest?.apply {
            // 180 * 1000 ms is three minutes for each of connect, read and write, which leaves
            // room for large documents.
            connTimeOut(180 * 1000)
            readTimeOut(180 * 1000)
            writeTimeOut(180 * 1000)
        }

        // The callback object gets this helper along with the caller's lambda. The timeouts must
        // be set before this execute call to take effect.
        postDocUploadFileRequest?.execute(UploadFileCallback(callback = callback, helper = this))
    }

    /**
     * 获取文档预览
     * @param tid：文档ID String
     * @param fileName：文件名称 String
     * @param callback：文档预览回调 (Boolean, DocPreviewData?) -> Unit
     */
    fun postDocPreview(tid: String, fileName: String, callback: (Boolean, DocPreviewData?) -> Unit) {
        // An empty tid answers false and null at once, on the caller's thread, and sends nothing.
        if (tid.isEmpty()) {
            callback(false, null)
        } else {
            val path = "${UrlConst.DOCTRANS_URL}/dt/zh_h/preview"
            val params = DocTransAppDelegate.commonParams.apply {
                put("tid", tid)
                put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
            }

            postDocPreviewRequest = OkHttpUtils.post().apply {
                tag(path)
                url(appendParams(path, params))
            }.build()

            // tid and fileName go to PreviewCallback along with the lambda, so that class can use
            // them when it handles the reply.
            postDocPreviewRequest?.execute(PreviewCallback(callback = callback, helper = this, tid = tid, fileName = fileName))
        }
    }

    /**
     * 获取文档历史记录
     * @param callback：文档历史记录回调 (Boolean, List<DocHistoryData>) -> Unit
     */
    fun getDocHistory(callback: (Boolean, List<DocHistoryData>) -> Unit) {
        val path = "${UrlConst.DOCTRANS_URL}/dt/zh_h/trade/list/v2"
        val params = DocTransAppDelegate.commonParams.apply {
            put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
        }
        // This request has no custom timeouts and no stored reference, so
        // setIsAcceptDocUploadCallBackFalse cannot cancel it.
        OkHttpUtils.get().apply {
            url(appendParams(path, params))
        }.build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                e?.printStackTrace()
                callback(false, emptyList())
            }

            override fun onResponse(response: String?) {
                response?.let {
                    KLog.d("getDocHistory = $it")
                    // A malformed body, or a null data field that makes the !! below throw, lands
                    // in onFailure and reports false with an empty list.
                    runCatching {
                        val type = object : TypeToken<BaseCodeResponse<List<DocHistoryData>>>() {}.type
                        val baseCodeResponse: BaseCodeResponse<List<DocHistoryData>> = BaseHttpHelper.gson.fromJson(it, type)
                        // distinctBy keeps the first entry for each tid. For example, records
                        // A(tid 1), B(tid 1), C(tid 2) become A, C.
                        callback(true, baseCodeResponse.data!!.distinctBy { data -> data.tid })
                    }.onFailure {
                        it.printStackTrace()
                        callback(false, emptyList())
                    }
                } ?: callback(false, emptyList())
            }
        })
    }

    /**
     * 获取文档价格
     * @param tid：文档ID String
     * @param isHaveTrans：文档是否存在翻译 Boolean
     * @param callback：文档价格回调 (Boolean, DocPriceData?) -> Unit
     */
    fun getDocPrice(tid: String, isHaveTrans: Boolean, callback: (Boolean, DocPriceData?) -> Unit) {
        val path = "${UrlConst.DOCTRANS_URL}/dt/zh_h/price/"
        val params = DocTransAppDelegate.commonParams.apply {
            put("tid", tid)
            // fileType is "1" when the document already has a translation and "0" otherwise.
            put("fileType", if (isHaveTrans) "1" else "0")
            put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
        }
        OkHttpUtils.get().apply {
            url(appendParams(path, params))
        }.build().apply {
            // The timeouts are 30 s each, shorter than the upload's three minutes.
            connTimeOut(30000L)
            readTimeOut(30000L)
            writeTimeOut(30000L)
        }.execute(object : StringCallback() {
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                e?.printStackTrace()
                callback(false, null)
            }

            override fun onResponse(response: String?) {
                // response!! inside runCatching turns a null body into a false result instead of a
                // crash.
                runCatching {
                    response!!.let {
                        val type = object : TypeToken<BaseCodeResponse<DocPriceData>>() {}.type
                        val baseCodeResponse: BaseCodeResponse<DocPriceData> = BaseHttpHelper.gson.fromJson(it, type)
                        // Success is reported as true even when data is null, so callers must
                        // still null-check the price.
                        callback(true, baseCodeResponse.data)
                    }
                }.onFailure {
                    it.printStackTrace()
                    callback(false, null)
                }
            }
        })
    }

    /**
     * 发起文档订单
     * @param tid：文档ID String
     * @param price：文档价格 String
     * @param channel：支付渠道 String
     */
    @Throws(IOException::class)
    fun postDocPay(tid: String, price: String, channel: String): Response {
        // Unlike the other requests, this one uses NEW_PAY_URL and sends the document tid as
        // outTradeNo along with the caller's price and channel.
        val path = "${UrlConst.NEW_PAY_URL}/pay/v1"
        val params = DocTransAppDelegate.commonParams.apply {
            put("goodId", "003000030000003") //商品标识码
            put("totalFee", price) //支付金额
            put("outTradeNo", tid) //外部单号
            put("channel", channel) //支付渠道
            put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
        }
        // execute() with no callback blocks the calling thread until the reply arrives. As with
        // any OkHttp Response, the caller owns it and must close it.
        return OkHttpUtils.post().apply {
            url(appendParams(path, params))
        }.build().execute()
    }

    /**
     * 下载文档
     * @param url：文档URL String
     * @param fileDir：文件目录 String
     * @param fileName：文件名称 String
     * @param callback：下载回调 (Int, Float)-> Unit，状态 0 下载中，-1 失败，1 成功
     */
    fun downloadDoc(url: String, fileDir: String, fileName: String, callback: (Int, Float) -> Unit) {
        // Holds the last progress value reported. The inline callback below reads and updates it
        // across inProgress calls.
        var tempProgress = 0.0f
        OkHttpUtils.get().apply {
            url(url)
        }.build().execute(object : FileResumeCallBack(fileDir, fileName) {
            override fun inProgress(progress: Float, total: Long) {
                // Progress is reported only after it climbs more than 0.05 past the last reported
                // value. From 0.0, a value of 0.04 is skipped and 0.06 is reported, and the next
                // report then needs more than 0.11.
                if (progress - tempProgress > 0.05) {
                    tempProgress = progress
                    callback(0, progress)
                }
            }
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                e?.printStackTrace()
                callback(-1, -1.0f)
            }

            // Completion is always reported as status 1 with 100.0f, whatever File comes back.
            override fun onResponse(file: File?) {
                callback(1, 100.0f)
            }
        })
    }

    /**
     * 退款
     * @param tid：文档ID String
     * @param frontTradeNo：前台单号 String
     * @param callback：退款回调 (Boolean, String) -> Unit
     */
    fun postDocRefund(tid: String, frontTradeNo: String, callback: (Boolean, String) -> Unit) {
        // An empty tid returns without ever calling the callback, so callers waiting on it get no
        // answer.
        if (tid.isEmpty()) return
        val path = "${UrlConst.DOCTRANS_URL}/dt/zh_h/refund"
        val commonParams = DocTransAppDelegate.commonParams.apply {
            put("tid", tid)
            put("frontTradeNo", frontTradeNo)
            put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
        }
        OkHttpUtils.post().apply {
            url(appendParams(path, commonParams))
        }.build().execute(RefundCallback(callback = callback, helper = this))
    }

    /**
     * 翻译进度
     * @param frontTradeNo：前台单号 String
     * @param callback：翻译进度回调 (Boolean, String, String) -> Unit
     */
    fun postDocTranslateProcess(frontTradeNo: String, callback: (Boolean, String, String) -> Unit) {
        // Once isAcceptDocTransCallBack is false, progress polling stops sending requests and the
        // callback is never called.
        if (!isAcceptDocTransCallBack) return
        val path = "${UrlConst.DOCTRANS_URL}/dt/zh_h/translate/process/v2"
        val params = DocTransAppDelegate.commonParams.apply {
            put("frontTradeNo", frontTradeNo)
            put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
        }
        OkHttpUtils.post().apply {
            url(appendParams(path, params))
        }.build().execute(TranslateProcessCallback(callback = callback, helper = this, frontTradeNo = frontTradeNo))
    }

    /**
     * 文档重新翻译
     * @param tid：文档ID String
     * @param frontTradeNo：前台单号 String
     * @param callback：重新翻译回调 (Int) -> Unit
     */
    fun postDocReTranslate(tid: String, frontTradeNo: String, callback: (Int) -> Unit) {
        val path = "${UrlConst.DOCTRANS_URL}/dt/zh_h/update/and/translate"
        val params = DocTransAppDelegate.commonParams.apply {
            put("tid", tid)
            put("frontTradeNo", frontTradeNo)
            put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
        }
        OkHttpUtils.post().apply {
            url(appendParams(path, params))
        }.build().execute(ReTranslateCallback(callback = callback, helper = this))
    }

    //访问 `DOCTRANS_URL` + `/dt/zh_h/translate/cancel` 地址，使用 post 方式，携带 `tid` 参数，请求头为普通请求头。可以不处理响应回调
    fun postCancelDocTranslate(tid: String) {
        // An empty tid returns without sending anything.
        if (tid.isEmpty()) return
        val path = "${UrlConst.DOCTRANS_URL}/dt/zh_h/translate/cancel"
        val commonParams = DocTransAppDelegate.commonParams.apply {
            put("tid", tid)
            put("signature", DocTransAppDelegate.getSignatureWithPath(this, path, Crypto.getOxfordDownloadSecret()))
        }
        // The cancel request is fire-and-forget, and its reply goes to CancelTranslateCallback
        // without reaching any caller.
        OkHttpUtils.post().apply {
            url(appendParams(path, commonParams))
        }.build().execute(CancelTranslateCallback())
    }

}
