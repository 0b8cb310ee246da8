/*
 * Lists a user's document translation history, opens or downloads finished documents and requests
 * refunds, all driven by each record's numeric status. initView builds the progress dialogs and
 * the adapter, and wires item and end-button taps; those handlers must not run before it. A
 * document goes through downOrOpenDOc, then checkNet, then downloadDoc, which shows progress and
 * opens the file when the download finishes. A refund marks the row as refunding at once, then
 * asks the host DocHistoryActivity to reload. The reloaded records come back through refreshList,
 * which refills the same list given to the constructor.
 */
package com.velberia.docTrans.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.docTrans.DocHistoryActivity
import com.velberia.docTrans.adapter.HistoryAdapter
import com.velberia.docTrans.bean.DocHistoryData
import com.velberia.docTrans.databinding.FragmentDocHistoryBinding
import com.velberia.docTrans.dialog.LoadingTipDialog
import com.velberia.docTrans.net.DocHttpHelper
import com.velberia.docTrans.utils.DocUtils
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor list is kept as data and handed to the adapter; refreshList later clears and
 * refills this same list object rather than replacing it.
 */
class DocHistoryFragment(private val data: MutableList<DocHistoryData>) :
    BaseCoroutineFragment<FragmentDocHistoryBinding>() {
    // Used when the system re-creates the page, which then starts with an empty list.
    constructor() : this(mutableListOf())

    var isLoadingDialogShow = false
    /**
     * Shared by downOrOpenDOc and checkNet; each new prompt overwrites the reference.
     */
    private var doubleBtnDialog: GlobalDoubleButtonDialog? = null
    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Both dialogs are created in initView, so the download and refund paths depend on initView
     * having run first.
     */
    lateinit var loadingTipDialog: LoadingTipDialog
    lateinit var loadingTipDialog2: LoadingTipDialog
    override fun initView() {
        loadingTipDialog = LoadingTipDialog(requireActivity(), "下载中", true)
        loadingTipDialog2 = LoadingTipDialog(requireActivity(), "退款中", false)
        val rv = dataBinding.rv
        rv.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        // The empty view is decided only here, when the page is built.
        if (data.isEmpty()) {
            dataBinding.tvEmpty.visibility = View.VISIBLE
            dataBinding.ivEmpty.visibility = View.VISIBLE
        }
        historyAdapter = HistoryAdapter(requireActivity()).apply {
            items = data
            // The fastClick guard drops rapid repeat taps, so one tap cannot start two downloads
            // or two refund requests.
            setOnEndClick { item, i ->
                if (CommonUtils.fastClick()) return@setOnEndClick
                onEndClick(item, i)
            }
            setOnItemClick { item ->
                if (CommonUtils.fastClick()) return@setOnItemClick
                // Storage permission is checked before touching the cache folder; a denial does
                // nothing.
                PermissionUtils.checkStoragePermissionNoTip(
                    requireActivity(),
                    object : OnPermissionResult {
                        override fun onGranted() {
                            // 1: finished, 0: still translating
                            when (item.status) {
                                1 -> {
                                    // withTip is false here, so an already-downloaded file opens
                                    // without the overwrite prompt.
                                    downOrOpenDOc(item, false)
                                }

                                0 -> {
                                    KToast.show(requireContext(), "翻译中，请稍后刷新")
                                }
                            }
                        }

                        override fun onDenied(isPermanent: Boolean) {
                        }

                    })
            }
        }
        dataBinding.rv.adapter = historyAdapter
    }

    fun onEndClick(item: DocHistoryData, i: Int) {
        // 1: finished, 4: refunding, 2 and 5: a refund can be requested
        when (item.status) {
            1 -> PermissionUtils.checkStoragePermissionNoTip(
                requireActivity(),
                object : OnPermissionResult {
                    override fun onGranted() {
                        downOrOpenDOc(item, true)
                    }

                    override fun onDenied(isPermanent: Boolean) {
                    }

                })

            4 -> {
                KToast.show(requireContext(), "退款中，请稍后刷新")
            }

            // Example: an item with status 2 is set to 4 and redrawn before the request is sent,
            // so another tap while waiting falls into the 4 branch and only shows a toast. When
            // the server answers, its message is shown, and the activity's reload brings back the
            // real status.
            2, 5 -> {
                loadingTipDialog2.showDialog()
                eventUploadDocTransPreview(1)
                item.status = 4
                historyAdapter.notifyItemChanged(i)
                DocHttpHelper.getInstance()
                    .postDocRefund(item.tid, item.frontTradeNo) { t, msg ->
                        launch {
                            delay(500)
                            loadingTipDialog2.dismissDialog()
                            KToast.show(requireContext(), msg)
                            (activity as DocHistoryActivity).refreshData()
                        }
                    }
            }
        }
    }

    /**
     * The cached copy is found only by fileName inside Const.DOC_CACHE. With withTip set (end
     * button), an existing file triggers a prompt to open it or download it again.
     */
    fun downOrOpenDOc(data: DocHistoryData, withTip: Boolean) {
        val path = Const.DOC_CACHE
        val file =
            File(path, data.fileName)
        if (file.exists()) {
            if (withTip) {
                doubleBtnDialog = GlobalDoubleButtonDialog(
                    requireActivity(),
                    "友情提示",
                    "已有同名文件，是否需要直接打开？",
                    "继续下载", "直接打开"
                )

                doubleBtnDialog?.setOnClick { isContinue ->
                    if (isContinue) {
                        // The old copy is removed first, so the new download writes to a fresh
                        // file of the same name.
                        file.delete()
                        checkNet(data.fileUrl, path, data.fileName)
                    } else {
                        DocUtils.openDoc(requireActivity(), data.fileName)
                    }
                }
                doubleBtnDialog?.show()
            } else {
                DocUtils.openDoc(requireActivity(), data.fileName)
            }
        } else {
            checkNet(data.fileUrl, path, data.fileName)
        }
    }

    /**
     * With no connection only a toast is shown. On Wi-Fi the download starts at once; on any other
     * connection the user must confirm. In that confirm dialog, a true flag from the first button
     * means later, so only false downloads.
     */
    fun checkNet(fileUrl: String, path: String, name: String) {
        if (BaseUtils.isNetConnect(requireContext())) {
            if (BaseUtils.isWifiConnected(requireContext())) {
                downloadDoc(fileUrl, path, name)
            } else {
                val tips = requireContext().getString(R.string.li)
                doubleBtnDialog = GlobalDoubleButtonDialog(
                    requireActivity(),
                    "提示",
                    tips,
                    "稍后下载",
                    "继续下载"
                )
                doubleBtnDialog?.setOnClick { isLater ->
                    if (!isLater) {
                        downloadDoc(fileUrl, path, name)
                    }
                }
                doubleBtnDialog?.show()
            }
        } else {
            KToast.show(requireContext(), getString(R.string.yz))
        }
    }

    /**
     * The analytics event type 0 is sent before the progress dialog opens. The callback's first
     * argument is a state code and the second a progress value passed straight to the dialog.
     */
    fun downloadDoc(fileUrl: String, path: String, name: String) {
        eventUploadDocTransPreview(0)
        loadingTipDialog.showDialog()
        // state: -1 failed, 0 in progress, 1 finished
        DocHttpHelper.getInstance().downloadDoc(fileUrl, path, name) { isError, precent ->
            when (isError) {
                -1 -> {
                    KToast.show(requireContext(), "下载失败，请稍后再试")
                    loadingTipDialog.dismissDialog()
                    isLoadingDialogShow = false
                }

                0 -> {
                    loadingTipDialog.setProgress(precent)
                }

                // On completion the bar is forced to 1f and the tip text changed. After 500 ms the
                // dialog closes and the file opens by name from the cache folder.
                1 -> {
                    launch {
                        loadingTipDialog.setProgress(1f)
                        loadingTipDialog.changeTip("下载完成")
                        delay(500)
                        loadingTipDialog.dismissDialog()
                        isLoadingDialogShow = false
                        DocUtils.openDoc(requireActivity(), name)
                    }
                }
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshList(list: List<DocHistoryData>) {
        // If this runs before initView, historyAdapter is still uninitialized and the notify call
        // throws. runCatching only prints that error, and data has already been refilled by then.
        kotlin.runCatching {
            data.clear()
            data.addAll(list)
            historyAdapter.notifyDataSetChanged()
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun getLayout(): Int = R.layout.w1

    // type: 0 download, 1 refund
    private fun eventUploadDocTransPreview(type: Int) {
        launch {
            DocUtils.eventUploadDocTransPreview(type)
        }
    }
}
