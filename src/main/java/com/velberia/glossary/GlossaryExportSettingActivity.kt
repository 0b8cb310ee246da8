/*
 * Lets the user pick a sort order and a single- or double-column template for a word list, then
 * exports it as a shared document link. The list and book name arrive as a Binder object inside
 * the launch Intent, and each ordering button rebuilds sortedList from the unsorted list. On
 * export, sortedList is written to a cache text file and handed to GlossaryExportViewModel, whose
 * uploadLiveData yields a document id and whose getUrlLiveData is polled until a link arrives. A
 * delayed main-thread message replaces the loading dialog with a wait dialog if no link comes
 * within 10 seconds, and from then on further link results are ignored.
 */
package com.velberia.glossary

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.ActivityGlossaryExportSettingBinding
import com.velberia.glossary.viewmodel.GlossaryExportViewModel
import com.velberia.glossary.widget.ExportConvertLoadingDialog
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.StreamToolBox
import com.velberia.util.Utils
import java.io.File
import java.util.Locale

/**
 * The activity is its own Handler.Callback, so handleMessage below receives the delayed wait
 * message posted on the main looper.
 */
class GlossaryExportSettingActivity : BaseActivity(), Handler.Callback {

    /**
     * One exported entry; only word is written to the file, and time is used only for ordering.
     */
    data class MyWordData(val word: String, val time: Long)

    /**
     * Subclassing Binder lets the list travel via Bundle.putBinder without being made Parcelable;
     * the cast in onCreate gets this same object back only within the same process.
     */
    data class MyBinder(val list: List<MyWordData>, val wordBookName: String) : Binder()

    // 数据绑定
    private lateinit var binding: ActivityGlossaryExportSettingBinding

    // vm
    private val viewModel: GlossaryExportViewModel by viewModels()

    // 原始数据源
    private lateinit var list: List<MyWordData>
    /**
     * The order that is exported and counted in analytics; each ordering button replaces it, and
     * onCreate sets its initial value.
     */
    private lateinit var sortedList: List<MyWordData>

    // 模板
    private var templateType = "a" // a,b

    /**
     * Holds -1 until uploadLiveData delivers an id, and is reused by every repeated getDocUrl
     * poll.
     */
    private var docId = -1

    private var loadingDialog: ExportConvertLoadingDialog? = null

    /**
     * Bound to the main looper so handleMessage and the 3-second poll both run on the UI thread,
     * alongside the LiveData observers.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    /**
     * The message "what" used to post, match and remove the 10-second wait timer.
     */
    private val showWaitMessageId = 1

    // 导出等待超过10秒，已展示等待弹窗
    private var isShowWaitDialog = false


    companion object {
        /**
         * Launch entry point that wraps the list and book name in a MyBinder under the "data" key,
         * which onCreate reads back.
         */
        fun startActivity(context: Context, list: List<MyWordData>, bookName: String) {
            val binder = MyBinder(list, bookName)
            val bundle = Bundle()
            bundle.putBinder("data", binder)
            val intent = Intent(context, GlossaryExportSettingActivity::class.java)
            intent.putExtra("data", bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityGlossaryExportSettingBinding>(
            this, R.layout.cn
        )

        // The four ordering buttons behave as one radio group: clearOrder deselects all, then the
        // clicked one is selected, and showConvertSuccessDialog and showConvertWaitDialog later
        // read those flags to name the order.
        binding.tvTimeSequence.setOnClickListener {
            clearOrder()
            it.isSelected = true
            // Ordering compares the decimal text of each time rather than the Long itself; the
            // descending button just swaps the arguments.
            sortedList = list.sortedWith { byTime, byNextTime -> compareValues(byTime.time.toString(), byNextTime.time.toString()) }
        }
        binding.tvTimeReverse.setOnClickListener {
            clearOrder()
            it.isSelected = true
            sortedList = list.sortedWith { byTime, byNextTime -> compareValues(byNextTime.time.toString(), byTime.time.toString()) }
        }
        binding.tvWordSequence.setOnClickListener {
            clearOrder()
            it.isSelected = true
            // Words are lowercased with Locale.ROOT so the order does not depend on case or on the
            // device language.
            sortedList =
                list.sortedWith { byTime, byNextTime ->
                    compareValues(
                        byTime.word.lowercase(Locale.ROOT),
                        byNextTime.word.lowercase(Locale.ROOT)
                    )
                }
        }
        binding.tvWordReverse.setOnClickListener {
            clearOrder()
            it.isSelected = true
            sortedList =
                list.sortedWith { byTime, byNextTime ->
                    compareValues(
                        byNextTime.word.lowercase(Locale.ROOT),
                        byTime.word.lowercase(Locale.ROOT)
                    )
                }
        }
        binding.tvLayoutSingle.setOnClickListener {
            clearExportLayout()
            it.isSelected = true
            // The two layout buttons swap the preview image and set templateType, which is passed
            // to the upload and mapped to single_row or double_row in analytics.
            binding.imagePreview.setImageResource(R.drawable.a7q)
            templateType = "a"
        }
        binding.tvLayoutDouble.setOnClickListener {
            clearExportLayout()
            it.isSelected = true
            binding.imagePreview.setImageResource(R.drawable.a7p)
            templateType = "b"
        }

        // Marks the defaults on screen so they match the initial time-ascending sortedList and
        // templateType "a".
        binding.tvTimeSequence.isSelected = true
        binding.tvLayoutSingle.isSelected = true

        val bundle = intent.getBundleExtra("data")
        // A missing "data" bundle or binder closes the activity, so it can only be used when
        // opened through startActivity in the companion.
        val binder = bundle?.getBinder("data") as? MyBinder
        if (binder == null) {
            finish()
            return
        }
        list = binder.list

        // Starts with the same order as the preselected time-ascending button.
        sortedList = list.sortedBy { it.time.toString() }

        binding.btnExport.setOnClickListener {
            // 将当前生词保存到临时文本文件
            val file = File(mContext.externalCacheDir?.canonicalPath, "${System.currentTimeMillis()}.txt")
            // Words are joined with CRLF, one per line, so the file holds only the words in the
            // chosen order.
            StreamToolBox.saveStringToFile(sortedList.joinToString(separator = "\r\n") { it.word }, file.canonicalPath)

            // Starts the upload, whose result arrives through the uploadLiveData observer below.
            viewModel.uploadWordList(this, binder.wordBookName, templateType, file)

            showConvertLoadingDialog()
            // Clears the flag so link results from this export are not ignored, before the
            // 10-second timer can set it again.
            isShowWaitDialog = false

            // 10秒后仍未拿到链接则展示等待弹窗
            handler.sendEmptyMessageDelayed(showWaitMessageId, 10000)

            // 埋点
            val builder = EventParcel.newBuilder()
            builder.eventName("wordnote_export_click")
            builder.eventType(EventType.GENERAL)
            builder.eventParam("btn", "word_export")
            KsoStatic.onEvent(builder.build())
        }

        viewModel.uploadLiveData.observe(this) {
            // -1 signals a failed upload; the pending wait timer is removed so the wait dialog
            // will not appear after the error toast.
            if (it == -1) {
                // error
                loadingDialog?.dismiss()
                KToast.show(mContext, "文档上传失败，请稍后再试")
                handler.removeMessages(showWaitMessageId)
                return@observe
            }
            // A valid id starts polling; each empty answer from getUrlLiveData triggers another
            // request 3 seconds later.
            docId = it
            viewModel.getDocUrl(mContext, docId)
        }

        viewModel.getUrlLiveData.observe(this) {
            // Once the wait dialog has been shown, the user has been sent to the export history,
            // so later links are dropped and polling stops.
            if (isShowWaitDialog) {
                return@observe
            }

            if (it.isNullOrEmpty()) {
                if (!isShowWaitDialog) {
                    handler.postDelayed({
                        viewModel.getDocUrl(mContext, docId)
                    }, 3000)
                }
                return@observe
            }

            // A link arrived first, so the timer is removed and the wait dialog never appears.
            handler.removeMessages(showWaitMessageId)
            loadingDialog?.dismiss()

            // 成功
            showConvertSuccessDialog(it)
        }
    }

    private fun clearOrder() {
        binding.tvTimeReverse.isSelected = false
        binding.tvWordReverse.isSelected = false
        binding.tvWordSequence.isSelected = false
        binding.tvTimeSequence.isSelected = false
    }

    private fun clearExportLayout() {
        binding.tvLayoutSingle.isSelected = false
        binding.tvLayoutDouble.isSelected = false
    }

    /**
     * Shows the link with copy and back actions, then logs the submit event with time=false to
     * mark that the link came back before the wait dialog.
     */
    private fun showConvertSuccessDialog(html: String) {
        DialogA02(
            "导出生词本",
            "链接30天内有效，可以分享到社交平台，需要下载可在浏览器中操作\n$html",
            "返回生词本", {
                finish()
            }, "复制链接", {
                // 存剪切板
                Utils.setClipboard(Utils.getClipboard(mContext), html, mContext)
                finish()

                // 埋点
                val builder = EventParcel.newBuilder()
                builder.eventName("wordnote_export_click")
                builder.eventType(EventType.GENERAL)
                builder.eventParam("btn", "copy")
                KsoStatic.onEvent(builder.build())
            }
        ).show(supportFragmentManager, "")
        // 埋点
        val order = if (binding.tvTimeSequence.isSelected) {
            "time_acs"
        } else if (binding.tvTimeReverse.isSelected) {
            "time_decs"
        } else if (binding.tvWordSequence.isSelected) {
            "letter_acs"
        } else {
            "letter_decs"
        }
        // The order label comes from the selected button, and letter_decs is the fallback when
        // none of the first three is selected.
        val builder = EventParcel.newBuilder()
        builder.eventName("wordnote_export_submit")
        builder.eventType(EventType.GENERAL)
        builder.eventParam("layout", if (templateType == "a") "single_row" else "double_row")
        builder.eventParam("number", sortedList.size)
        builder.eventParam("order", order)
        builder.eventParam("time", false)
        KsoStatic.onEvent(builder.build())
    }

    /**
     * 展示弹窗
     */
    private fun showConvertWaitDialog() {
        // Errors from showing the dialog or from logging are caught and printed, so a failure here
        // does not crash the activity when the timer fires.
        try {
            DialogA02(
                "导出生词本",
                "需导出的生词较多，导出生词本耗时较长，请你2小时后在导出记录中查看",
                "返回生词本", {
                    finish()
                }, "导出记录", {
                    GlossaryExportHistoryActivity.startActivity(mContext)
                    finish()
                }
            ).show(supportFragmentManager, "")
            // 埋点
            val order = if (binding.tvTimeSequence.isSelected) {
                "time_acs"
            } else if (binding.tvTimeReverse.isSelected) {
                "time_decs"
            } else if (binding.tvWordSequence.isSelected) {
                "letter_acs"
            } else {
                "letter_decs"
            }
            val builder = EventParcel.newBuilder()
            builder.eventName("wordnote_export_submit")
            builder.eventType(EventType.GENERAL)
            builder.eventParam("layout", if (templateType == "a") "single_row" else "double_row")
            builder.eventParam("number", sortedList.size)
            builder.eventParam("order", order)
            // true marks that the export went past the 10-second wait, unlike the false sent from
            // the success dialog.
            builder.eventParam("time", true)
            KsoStatic.onEvent(builder.build())
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * A single dialog instance is reused across exports, so every dismiss call acts on the one
     * that is shown.
     */
    private fun showConvertLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = ExportConvertLoadingDialog()
        }
        loadingDialog?.show(supportFragmentManager, "")
    }

    /**
     * Returns true for every message, so the Handler never falls back to its own handling.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == showWaitMessageId) {
            loadingDialog?.dismiss()
            showConvertWaitDialog()
            isShowWaitDialog = true
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending wait timer so handleMessage cannot show a dialog on a destroyed
        // activity.
        handler.removeMessages(showWaitMessageId)
    }


}
