/*
 * Helpers for the document-translation flow: opening cached files, mapping file extensions to type
 * strings, logging preview clicks and showing the result of a translation. A translation result
 * travels as a local broadcast with action "DocResultDialog": sendBroadcast packs the flag,
 * failure count and preview data, and parseBroadcast unpacks them with the same keys into
 * showGlobalDialog. The success and failure dialogs share one globalDocDialog slot, and each path
 * dismisses the previous dialog before it creates a new one. Both the dialog callbacks and
 * showGlobalDialog change the shared DocTransViewModel.isNeedRecover flag.
 */
package com.velberia.docTrans.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import com.velberia.R
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.KLocalReceiverManager
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.docTrans.DocTransViewModel
import com.velberia.docTrans.bean.DocPreviewData
import com.velberia.docTrans.delegate.DocTransAppDelegate
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import org.json.JSONObject
import java.io.File

object DocUtils {

    var clickTranslateTime = -1L
    /**
     * Holds the one result dialog currently in use; it is cleared by dismissGlobalDocDialog and
     * replaced by each new dialog.
     */
    @SuppressLint("StaticFieldLeak")
    private var globalDocDialog: GlobalDoubleButtonDialog? = null

    /**
     * Looks the file up by name in Const.DOC_CACHE. If it exists, it shares a FileProvider content
     * URI with read permission through an app chooser; otherwise it shows a toast.
     */
    fun openDoc(context: Context, fileName: String) {

        val file = File(Const.DOC_CACHE, fileName)
        if (file.exists()) {
            val uri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // NEW_TASK lets the chooser start from a context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setDataAndType(uri, context.contentResolver.getType(uri))
            }
            context.startActivity(Intent.createChooser(intent, "打开文档"))
        } else {
            KToast.show(context, "文档不存在，请检查是否下载")
        }
    }

    /**
     * 根据文件后缀返回文档类型，docx 按 doc 处理
     */
    fun getFileType(docFileName: String): String {
        if (docFileName.isEmpty()) {
            return ""
        }
        var str = ""
        runCatching {
            // The match is case-sensitive: "a.docx" gives "doc", "a.PDF" gives "pdf", "a.Doc"
            // gives "", and a name with no dot, such as "readme", gives "".
            str = when (docFileName.substringAfterLast('.', "")) {
                "doc" -> "doc"
                "docx" -> "doc"
                "pdf" -> "pdf"
                "PDF" -> "pdf"
                else -> ""
            }
        }.exceptionOrNull()?.printStackTrace()
        return str
    }

    /**
     * 根据文件后缀返回文档类型，保留 docx 不转成 doc
     */
    fun getFileTypeHaveDocx(docFileName: String): String {
        if (docFileName.isEmpty()) {
            return ""
        }
        var str = ""
        runCatching {
            // The extension is lowercased first, so "a.DOCX" gives "docx" and "a.Pdf" gives "pdf",
            // while unknown or missing extensions give "".
            str = when (docFileName.substringAfterLast('.', "").lowercase()) {
                "doc" -> "doc"
                "docx" -> "docx"
                "pdf" -> "pdf"
                "PDF" -> "pdf"
                else -> ""
            }
        }.exceptionOrNull()?.printStackTrace()
        return str
    }

    suspend fun eventUploadDocTransPreview(clickViewId: Int) {
        // Ids 1, 2 and 3 map to their own button tags; any other id, such as 0, is logged as
        // "download".
        val clickTag = when (clickViewId) {
            1 -> "refund"
            2 -> "download_records"
            3 -> "delete"
            else -> "download"
        }
        val receiveEvent = EventParcel.newBuilder()
            .eventName("translation2023_doc_record_click")
            .eventParam("btn", clickTag)
            .eventType(EventType.GENERAL)
            .build()
        KsoStatic.onEvent(receiveEvent)
    }

    /**
     * Uses the application-level DocTransAppDelegate.mContext, so it can be called without a UI
     * context; the defaults send a failure count of 0 and no preview data.
     */
    fun sendBroadcast(
        isTransSuccess: Boolean,
        translateFailedCount: Int = 0,
        docPreviewData: DocPreviewData? = null
    ) {
        val intent = Intent("DocResultDialog")
        intent.putExtra("isTransSuccess", isTransSuccess)
        intent.putExtra("translateFailedCount", translateFailedCount)
        intent.putExtra("docPreviewData", docPreviewData)
        KLocalReceiverManager.sendBroadcast(DocTransAppDelegate.mContext, intent)
    }

    /**
     * Missing extras fall back to false, 0 and null, which lead to the failure path with a count
     * of 0, so no dialog is shown.
     */
    fun parseBroadcast(intent: Intent, context: Context) {
        val isTransSuccess: Boolean = intent.getBooleanExtra("isTransSuccess", false)
        val translateFailedCount: Int = intent.getIntExtra("translateFailedCount", 0)
        val docPreviewData: DocPreviewData? = intent.getParcelableExtra("docPreviewData")

        showGlobalDialog(
            context,
            isTransSuccess = isTransSuccess,
            translateFailedCount = translateFailedCount,
            docPreviewData = docPreviewData
        )
    }

    fun showGlobalDialog(
        context: Context,
        isTransSuccess: Boolean,
        translateFailedCount: Int,
        docPreviewData: DocPreviewData?
    ) {
        
        if (isTransSuccess) {
            // A success clears the recovery flag before the dialog opens, even when docPreviewData
            // is null.
            DocTransViewModel.isNeedRecover=false
            showGlobalSuccessDialog(context, docPreviewData)
        } else {
            showGlobalFiledDialog(context, translateFailedCount)
        }
    }

    /**
     * Dismisses only a dialog that is still showing, but always drops the reference.
     */
    private fun dismissGlobalDocDialog() {
        if (globalDocDialog != null) {
            if (globalDocDialog!!.isShowing) {
                globalDocDialog!!.dismiss()
            }
            globalDocDialog = null
        }
    }

    private fun showGlobalSuccessDialog(context: Context, docPreviewData: DocPreviewData?) {
        dismissGlobalDocDialog()
        // The old dialog is already dismissed here, so null data simply leaves no dialog on
        // screen.
        docPreviewData ?: return
        globalDocDialog =
            GlobalDoubleButtonDialog(
                context,
                "文档翻译成功",
                "您的文档已翻译成功，可点击查看",
                "取消",
                "查看"
            )
        globalDocDialog?.run {
            setOnClick {
                // The preview opens only when the click callback passes false; a true callback
                // does nothing.
                if (!it) {
                    startDocTransPreviewActivity(context, docPreviewData)
                }
            }
            show()
        }
    }

    fun startDocTransPreviewActivity(context: Context, docPreviewData: DocPreviewData) {
        val h5Data = JSONObject()
        // Builds {"tag":"docOriginalAndroid","data":{"tid":…,"type":…}} and saves it as
        // "doc_h5_data" before routing, so the value is stored before the route call runs.
        h5Data.put("tag", "docOriginalAndroid")

        val h5Json = JSONObject()
        h5Json.put("tid", docPreviewData.tid)
        h5Json.put("type", docPreviewData.fileType)

        h5Data.put("data", h5Json)
        SpUtils.putValue("doc_h5_data", h5Data.toString())
        val h5Bundle = Bundle()
        h5Bundle.putParcelable("preview", docPreviewData)
        RouterUtils.route(context, "/doc_trans/preview", h5Bundle)
    }

    private fun showGlobalFiledDialog(context: Context, translateFailedCount: Int) {
        // A count of 1 offers a retry, and a count above 1 offers feedback. A count of 0 or less
        // matches no branch, so the current dialog and the recovery flag stay as they are.
        when {
            translateFailedCount == 1 -> {
                dismissGlobalDocDialog()
                globalDocDialog =
                    GlobalDoubleButtonDialog(
                        context,
                        "文档翻译失败",
                        "文档翻译过程中遇到一些问题，您可以尝试重新翻译",
                        "取消",
                        "重新翻译"
                    )
                globalDocDialog?.run {
                    // The dialog cannot be cancelled, so the user has to press one of its buttons.
                    setCancelable(false)
                    setOnClick {
                        if (it) {
                            // A true callback, the cancel path, ends recovery.
                            DocTransViewModel.isNeedRecover=false
                        } else {
                            //点击重新翻译 文档翻译 判断网络
                            if (BaseUtils.isNetConnect(context)) {
                                // Starts the upload again with an empty completion callback;
                                // isNeedRecover is left as it is on this path.
                                DocTransViewModel.instance.postDocUploadFile {
                                }
                            }  else {
                                // Without a network, recovery is abandoned and the user is told so
                                // with a toast.
                                DocTransViewModel.isNeedRecover=false
                                KToast.show(context, context.getString(R.string.yz))
                            }
                        }
                    }
                    show()
                }
            }
            translateFailedCount > 1 -> {
                // After repeated failures, recovery stops before the feedback dialog is shown.
                DocTransViewModel.isNeedRecover=false
                dismissGlobalDocDialog()
                globalDocDialog =
                    GlobalDoubleButtonDialog(
                        context,
                        "文档翻译失败",
                        "文档翻译过程中遇到一些问题，您可以向我们反馈问题，我们会尽快解决",
                        "取消",
                        "去反馈"
                    )
                globalDocDialog?.run {
                    setCancelable(false)
                    setOnClick {
                        if (!it) {
                            gotoFeedBack(context)
                        }
                    }
                    show()
                }
            }
        }
    }

    /**
     * 跳转到反馈界面
     */
    fun gotoFeedBack(context: Context) {
        val bundle=Bundle().apply {
            // Opens the feedback screen with module id 15 passed in the bundle.
            putInt("feedback_module_id", 15)
        }
        RouterUtils.route(
            context,
            "/feedback/commit",bundle
        )
    }
}
