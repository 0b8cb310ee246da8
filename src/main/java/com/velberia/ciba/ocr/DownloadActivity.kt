/*
 * Downloads the archives named in the "urls" extra one after another into the OCR lib directory,
 * unpacks each one, and then opens the camera OCR screen through OcrAppDelegate's migration
 * callback. onCreate starts the chain at index 0. Each successful onResponse calls downloadLib
 * with the next index. A failure shows the error page, and its retry button restarts the current
 * index. currentDownloadPos, currentDownloadUrl and isCancel are shared between these callbacks
 * and finish, which cancels the in-flight request through its URL tag.
 */
package com.velberia.ciba.ocr

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.utils.MD5Calculator
import com.velberia.ciba.ocr.view.DownloadProgressView
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.theme.widget.titlebar.BaseTitleBar
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar
import com.velberia.ciba.ui.library.toast.KToast
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileResumeCallBack

import java.io.File
import java.text.DecimalFormat

import okhttp3.Call

/**
 * desc: 下载 OCR 基础数据文件页面
 */
class DownloadActivity : BaseActivity() {
    /**
     * 下载 url 数组
     */
    private lateinit var urlArray: Array<String?>

    /**
     * 当前下载文件位置索引
     */
    private var currentDownloadPos = 0

    /**
     * 当前下载文件的 url
     */
    private var currentDownloadUrl: String? = null

    /**
     * 是否取消标志位
     * 当 DownloadActivity 结束时, 该标志位为 true, 不再提示下载错误
     */
    private var isCancel = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        findViewById<TitleBar>(R.id.title_bar).setBackStyle(BaseTitleBar.TitleBarStyle.STYLE_CLOSE)
        findViewById<DownloadProgressView>(R.id.downloadProgressView).setProgress(0f)
        // The !! throws if the "urls" extra is missing. An empty array starts no download, so the
        // page stays at 0 progress.
        urlArray = intent.getStringArrayExtra("urls")!!
        if (urlArray.isNotEmpty()) {
            downloadLib(this, 0)
        }
        // 设置进度文字的等宽字体
        findViewById<TextView>(R.id.tvProgressNum).typeface = Typeface.MONOSPACE
    }

    /**
     * Each call records the index and URL first, because nextUrl, onResponse and the retry button
     * all read currentDownloadPos.
     */
    private fun downloadLib(context: Context, index: Int) {
        val url = urlArray[index]
        currentDownloadUrl = url
        currentDownloadPos = index
        // Read after currentDownloadPos is set, so this holds the entry after this one. For 2
        // urls, index 0 gives urlArray[1] and index 1 gives null.
        val nextUrl = nextUrl
        var tmpFile = File(OcrUtils.getLibDirPath(context), "ocr.tmp")
        var range: String? = null
        if (tmpFile.exists()) {
            // If a file named ocr.tmp exists, the request carries a Range header from its length.
            // For example, 1048576 bytes gives "bytes=1048576-".
            range = "bytes=" + tmpFile.length() + "-"
        }
        val headers: MutableMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(range)) {
            headers["Range"] = range!!
        }
        val finalIndex = index
        // Cleared so that errors from this new request, including a retry after a failure, are
        // shown again.
        isCancel = false
        val tmpFileName = MD5Calculator.calculateMD5(url) + ".tmp"
        val fileName = MD5Calculator.calculateMD5(url) + ".zip"
        // The URL is the request tag, which is what lets finish cancel it by currentDownloadUrl. A
        // null entry throws here.
        OkHttpUtils.get().url(url!!).tag(url)
            .headers(headers).build().execute(object : FileResumeCallBack(OcrUtils.getLibDirPath(
            context
        ), tmpFileName) {
            // progress is multiplied by total, so it is used as a fraction. At 0.5 of 2097152
            // bytes, the text shows "1.00" of "2.00" along with the file number out of
            // urlArray.size.
            override fun inProgress(progress: Float, total: Long) {
                findViewById<DownloadProgressView>(R.id.downloadProgressView).setProgress(progress)
                findViewById<TextView>(R.id.tvProgressNum).text = getString(
                    R.string.download_message_text,
                    getFormatSize((progress * total).toLong()),
                    getFormatSize(total),
                    finalIndex + 1,
                    urlArray.size
                )
            }

            override fun onError(call: Call, e: Exception?, responseCode: Int) {
                // isCancel is true only after finish, so a request cancelled on close raises no
                // toast or error page.
                if (!isCancel) {
                    KToast.show(context, "下载错误")
                    showErrorPage()
                }
                e?.printStackTrace()
            }

            override fun onResponse(response: File?) {
                try {
                    val file = File(OcrUtils.getLibDirPath(context), fileName)
                    // The temp file is renamed to an MD5-named .zip, extracted into the lib
                    // directory, and then the zip is deleted.
                    response?.renameTo(file)
                    OcrUtils.unzip(file.absolutePath, OcrUtils.getLibDirPath(context))
                    file.delete()
                    // A null or empty next entry ends the chain. The activity then opens the
                    // camera OCR screen and closes itself.
                    if (TextUtils.isEmpty(nextUrl)) {
                        OcrAppDelegate.instance?.migrationTempCallback?.toCameraOcrActivity(context)
                        finish()
                    } else {
                        downloadLib(context, currentDownloadPos + 1)
                    }
                } catch (e: Exception) {
                    KToast.show(context, "下载错误")
                    showErrorPage()
                }
            }
        })
    }

    private val nextUrl: String?
        get() = if (urlArray.size > currentDownloadPos + 1) {
            urlArray[currentDownloadPos + 1]
        } else null


    /**
     * Converts bytes to megabytes with two decimals. For example, 1572864 gives "1.50".
     */
    private fun getFormatSize(size: Long): String {
        return DecimalFormat("#0.00").format(size.toDouble() / 1024 / 1024)
    }

    private fun showErrorPage() {
        findViewById<ErrorPage>(R.id.error_page).setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
        findViewById<ErrorPage>(R.id.error_page).setBtnText("重新下载")
        findViewById<ErrorPage>(R.id.error_page).setErrorMessage("下载基础数据出错，请重新下载！")
        // The retry hides the page and downloads currentDownloadPos again rather than starting
        // over from the first URL.
        findViewById<ErrorPage>(R.id.error_page).setOnRefreshListener {
            findViewById<ErrorPage>(R.id.error_page).setVisibility(View.INVISIBLE)
            downloadLib(this@DownloadActivity, currentDownloadPos)
        }
    }

    override fun finish() {
        super.finish()
        isCancel = true
        if (currentDownloadUrl != null) {
            OkHttpUtils.getInstance().cancelTag(currentDownloadUrl)
        }
    }
}
