/*
 * Shows an uploaded document in two tabs, original and translation, and runs the paid flow from
 * price lookup through payment, translation, download and opening the file. The bottom button
 * reads docState to choose its action: pay while at 0, download at 1, open at 2. Payment results
 * arrive only through the local "buy_success" broadcast, which stores tradeNo and starts
 * handleTranslateProcess. A successful translation stores the download URL and file name that
 * handleDownloadDoc needs. Each stage dismisses loadingTipDialog and replaces it with a new
 * instance, so the field always points at the dialog currently shown.
 */
package com.velberia.docTrans

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velberia.R
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.docTrans.bean.DocPreviewData
import com.velberia.docTrans.bean.DocPriceData
import com.velberia.docTrans.databinding.ActivityDocPreviewBinding
import com.velberia.docTrans.delegate.DocTransAppDelegate
import com.velberia.docTrans.dialog.DocPayDialog
import com.velberia.docTrans.dialog.DocPayExplainDialog
import com.velberia.docTrans.dialog.LoadingTipDialog
import com.velberia.docTrans.fragment.DocOriFragment
import com.velberia.docTrans.fragment.DocTransFragment
import com.velberia.docTrans.net.DocHttpHelper
import com.velberia.docTrans.utils.DocUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocTransPreviewActivity : BaseCoroutineActivity<ActivityDocPreviewBinding>() {

    val vm: DocTransPreviewViewModel by viewModels()
    val titles = arrayOf("原文", "译文")
    /**
     * Registered in initData and unregistered in onDestroy, so payment broadcasts are only handled
     * while this activity exists.
     */
    private val mReceiver = PayResultReceiver()
    /**
     * The observer only handles 1 and 2, so at 0 the layout's default texts stay. The state goes
     * to 1 after a successful translation and to 2 after the download completes.
     */
    val docState = MutableLiveData(0)//0:预览,不显示 1:译文支付后的状态(待下载) 2:译文已下载(下载完成)

    /**
     * Filled only by PayResultReceiver. An empty value blocks translation, retranslation and
     * download, each of which shows a toast instead.
     */
    var tradeNo = ""
    var docDownloadUrl = ""
    var docDownFileName = ""
    /**
     * Created in initView and replaced at each stage. Any method that touches it must run after
     * initView, or the lateinit access throws.
     */
    lateinit var loadingTipDialog: LoadingTipDialog
    /**
     * Simulated translation progress as a fraction. It is written inside the IO coroutine in
     * calculateUpProgress and read back on the main thread.
     */
    var translateProgress = 0f
    /**
     * True while a translation result is awaited. Clearing it stops both the progress loop and the
     * dialog updates.
     */
    var isShowTransLoading = false
    /**
     * Cached after the first successful price request, so later taps open the pay dialog without
     * another network call.
     */
    var priceData: DocPriceData? = null

    override fun initData(savedInstanceState: Bundle?) {
        dataBinding.vm = vm
        vm.initData(intent)
        val filter = IntentFilter()
        filter.addAction("buy_success")
        // Only the "buy_success" action is registered, which matches the check in
        // PayResultReceiver.
        registerLocalBroadcast(mReceiver, filter)
    }

    override fun initView() {
        dataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val llContent = tab?.view
                // Clears the selected tab's background drawable and colour, so no highlight is
                // drawn behind it.
                llContent?.background = null
                tab?.view?.setBackgroundColor(
                    0
                )
            }
        })

        loadingTipDialog = LoadingTipDialog(this, "翻译中，请稍等")
        dataBinding.btnBack.setOnClickListener { finish() }
        // Swiping is disabled, so pages change only through the tabs.
        dataBinding.vp.isUserInputEnabled = false
        dataBinding.vp.adapter = DocPageAdapter(this, vm.previewData)
        // Opens on the translation page, index 1.
        dataBinding.vp.currentItem = 1
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate a fragment.
        dataBinding.vp.offscreenPageLimit = 2
        TabLayoutMediator(dataBinding.tabLayout, dataBinding.vp) { tab, position ->
            tab.text = titles[position]
        }.attach()
        initBottomView()
        initVGradient()
    }

    private fun initBottomView() {
        clickBtPay()
        dataBinding.llPayWay.setOnClickListener {
            val dialog = DocPayExplainDialog()
            dialog.show(supportFragmentManager, "DocPayExplainDialog")
        }
        docState.observe(this) {
            when (it) {
                1 -> {
                    dataBinding.tvTip.text = this@DocTransPreviewActivity.getString(R.string.a4d)
                    dataBinding.btPay.text = this@DocTransPreviewActivity.getString(R.string.fr)
                    dataBinding.llPayWay.visibility = View.GONE
                }
                2 -> {
                    dataBinding.tvTip.visibility = View.GONE
                    dataBinding.btPay.text = "打开文档"
                }
            }
        }
    }

    private fun clickBtPay() {
        dataBinding.btPay.setOnClickListener {
            when (docState.value) {
                1 -> {//网络判断提示/下载文档
                    checkNet()
                }
                2 -> {//文档打开
                    DocUtils.openDoc(this, docDownFileName)
                }
                else -> {//支付
                    // An empty file type means the preview data cannot be priced, so the user is
                    // asked to upload again.
                    if (vm.previewData.fileType.isEmpty()) {
                        KToast.show(this, "数据异常，请重新上传文档后尝试")
                        return@setOnClickListener
                    }
                    if (priceData == null) {
                        // While the price request runs, the button is made unclickable and its
                        // text is swapped for a spinner, which prevents duplicate requests.
                        dataBinding.btPay.isClickable = false
                        dataBinding.btPay.text = ""
                        dataBinding.pbPayLoading.visibility = View.VISIBLE
                        vm.eventUploadDocTransClick()
                        DocHttpHelper.getInstance().getDocPrice(
                            vm.previewData.tid,
                            vm.previewData.fileType == "pdf"
                        ) { status, data ->
                            dataBinding.btPay.isClickable = true
                            // The button is restored whether the request succeeded or failed.
                            dataBinding.btPay.text = this.getString(R.string.a48)
                            dataBinding.pbPayLoading.visibility = View.GONE
                            if (status && data != null) {
                                priceData = data
                                handlePayDialog(data)
                            } else {
                                // A failure does not set priceData, so the next tap asks for the
                                // price again.
                                KToast.show(this, this.getString(R.string.yz))
                            }
                        }
                    } else {
                        handlePayDialog(priceData!!)
                    }
                }
            }
        }
    }

    private fun checkNet() {
        if (BaseUtils.isNetConnect(this)) {
            // On Wi-Fi the download starts at once. On a mobile-data connection the user confirms
            // first, and with no connection at all only a toast is shown.
            if (BaseUtils.isWifiConnected(this)) {
                handleDownloadDoc()
            } else {
                val dialog = GlobalDoubleButtonDialog(
                    this,
                    "提示",
                    "本次为流量下载，确认是否继续下载",
                    "稍后下载",
                    "继续下载"
                )
                dialog.setOnClick {
                    // The callback passes true for the first (left) button and false for the
                    // second, so false here means the continue-download button was pressed.
                    if (!it) {
                        handleDownloadDoc()
                    }
                }
                dialog.show()
            }
        } else {
            KToast.show(this, this.getString(R.string.yz))
        }
    }

    //处理文档下载
    fun handleDownloadDoc() {
        // Both the order number and the URL must be present, and the URL is only set by a
        // successful translation.
        if (tradeNo.isNotEmpty() && docDownloadUrl.isNotEmpty()) {
            vm.eventUploadDocTransClick(2)
            loadingTipDialog.dismissDialog()
            loadingTipDialog =
                LoadingTipDialog(this, ApplicationDelegate.getApplicationContext().getString(R.string.lk), true)
            loadingTipDialog.showDialog(false)
            DocHttpHelper.getInstance()
                .downloadDoc(docDownloadUrl, Const.DOC_CACHE, docDownFileName) { status, progress ->
                    when (status) {
                        0 -> {
                            loadingTipDialog.setProgress(progress)
                        }

                        1 -> {
                            // A coroutine is used so the 500 ms delay shows "下载完成" (download
                            // complete) at full progress before the dialog closes and the file
                            // opens.
                            launch {
                                loadingTipDialog.setProgress(1f)
                                loadingTipDialog.changeTip("下载完成")
                                // Switches the bottom button into "打开文档" (open document) mode, so
                                // later taps open the cached file without downloading again.
                                docState.value = 2
                                delay(500)
                                loadingTipDialog.dismissDialog()
                                DocUtils.openDoc(this@DocTransPreviewActivity, docDownFileName)
                            }
                        }

                        -1 -> {
                            KToast.show(this, "下载失败，请稍后再试")
                            loadingTipDialog.dismissDialog()
                        }
                    }
                }
        } else {
            KToast.show(this, "下载失败，请稍后再试")
        }
    }

    fun handlePayDialog(data: DocPriceData) {
        val dialog = DocPayDialog(data.price)
        dialog.show(supportFragmentManager, "DocPayDialog")
        vm.eventUploadDocTransClick(1)
        dialog.setClickPayListener {
            // The pay result does not come back through this call. It arrives as the "buy_success"
            // broadcast with a matching tid.
            DocTransAppDelegate.mCallback.startPay(
                this, dialog.getString(R.string.lb),
                data.fileName, data.price.toString(), vm.previewData.tid, "005000060000004"
            )
        }
    }

    private fun showTranslatingDialog() {
        loadingTipDialog.dismissDialog()
        // The dialog cannot be cancelled. Its button, revealed once progress reaches 0.99, stops
        // the helper from delivering the translation result and closes the activity.
        loadingTipDialog = LoadingTipDialog(this, "翻译中", true)
        loadingTipDialog.setCancelable(false)
        loadingTipDialog.showDialog()
        loadingTipDialog.setOnClick {
            DocHttpHelper.isAcceptDocTransCallBack = false
            finish()
        }
        calculateUpProgress(true)
    }

    /**
     * Runs a fake progress loop: each 200 ms tick adds a fifth of a step that shrinks as progress
     * grows. From 0 the increment is 0.02, so reaching 0.5 takes about 25 ticks, roughly 5 s. Then
     * the increment is 0.012 up to 0.8, 0.004 up to 0.9 and 0.002 up to 0.99. When ranges share a
     * boundary, `when` picks the first one listed, so exactly 0.5 still gains 0.02.
     */
    private fun calculateUpProgress(isReset: Boolean = false) {
        launch(Dispatchers.IO) {
            var progressUp: Float
            if (isReset) {
                translateProgress = 0f
                progressUp = 0f
            } else {
                progressUp = translateProgress
            }
            val delta: Float = when (progressUp) {
                in 0f..0.5f -> 0.1f
                in 0.5f..0.8f -> 0.060000002f
                in 0.8f..0.9f -> 0.02f
                in 0.9f..0.99f -> 0.010000001f
                else -> 0f
            }
            // The fifth of delta sets the pace. With delta 0.1, progress 0.3 becomes 0.32.
            val finalProgress = progressUp + delta / 5
            translateProgress = finalProgress
            withContext(Dispatchers.Main) {
                // No UI update happens once the real result has arrived and cleared the flag.
                if (isShowTransLoading) {
                    loadingTipDialog.setProgress(translateProgress)
                    // Below 0.99 a percentage is shown, for example 0.42 gives "42%".
                    if (translateProgress > 0 && translateProgress < 0.99) {
                        loadingTipDialog.changeTipAndProgress(
                            "翻译中请等待，完成度",
                            "${(translateProgress * 100).toInt()}%"
                        )
                    } else if (translateProgress >= 0.99 && translateProgress < 1) {
                        // At 0.99 or above the text switches to a long-wait notice, and the button
                        // that leaves the screen becomes visible.
                        loadingTipDialog.changeTip("正在拼命加载中，等待时间较长，您可以选择后台加载，一段时间后，在我的文档翻译中可以查看翻译结果")
                        loadingTipDialog.showBottomButton()
                    }
                }
            }
            delay(200)
            // Each tick launches a new coroutine. The chain ends when the result arrives or
            // finalProgress reaches 0.99, so this loop never shows 100%.
            if (isShowTransLoading && finalProgress < 0.99f) {
                calculateUpProgress()
            }
        }
    }

    //处理文档翻译流程
    fun handleTranslateProcess() {
        // The flag is set before anything else so the progress loop started by
        // showTranslatingDialog keeps running.
        isShowTransLoading = true
        if (tradeNo.isEmpty()) {
            KToast.show(this, "系统异常，订单号查询失败")
            return
        }
        showTranslatingDialog()
        // Lets the helper deliver the result. The translating dialog's button sets this back to
        // false before finishing.
        DocHttpHelper.isAcceptDocTransCallBack = true
        DocHttpHelper.getInstance().postDocTranslateProcess(
            tradeNo
        ) { isSuccess, fileUrl, fileName ->
            isShowTransLoading = false
            // The result ends the progress loop and closes the translating dialog, whatever the
            // outcome.
            loadingTipDialog.dismissDialog()
            if (isSuccess) {
                // Stores what handleDownloadDoc needs and switches the bottom button into download
                // mode.
                docState.value = 1
                docDownloadUrl = fileUrl
                docDownFileName = fileName
            } else {
                translateFailed()
            }
        }
    }

    fun translateFailed() {
        val dialog = GlobalDoubleButtonDialog(
            this,
            "翻译失败",
            "不好意思，翻译过程中出了一些问题，您可以选择再次翻译或者退费。",
            "退费",
            "重新翻译"
        )
        dialog.show()
        // true is the left "退费" (refund) button. false is "重新翻译" (translate again).
        dialog.setOnClick {
            if (it) {
                loadingTipDialog.dismissDialog()
                loadingTipDialog = LoadingTipDialog(this, "退款中")
                loadingTipDialog.showDialog(false)
                DocHttpHelper.getInstance()
                    .postDocRefund(vm.previewData.tid, tradeNo) { _, msg ->
                        dialog.launch {
                            delay(500)
                            withContext(Dispatchers.Main) {
                                loadingTipDialog.dismissDialog()
                                KToast.show(this@DocTransPreviewActivity, msg)
                            }
                        }
                    }
            } else {
                if (tradeNo.isEmpty()) {
                    KToast.show(this, "服务异常，请稍后再试或者联系客服")
                    return@setOnClick
                }
                DocHttpHelper.getInstance().postDocReTranslate(
                    vm.previewData.tid, tradeNo
                ) { status ->
                    if (status == 0) {
                        // On status 0 the translation flow restarts with the same tradeNo.
                        handleTranslateProcess()
                    } else {
                        // Known codes map to specific toasts: 80009 unpaid, 80010 already
                        // translated, 80008 login state problem. Any other code shows a generic
                        // string.
                        when (status) {
                            80009 -> {
                                KToast.show(this, "未支付，请先支付；如果已支付，请联系客服反馈")
                            }

                            80010 -> {
                                KToast.show(this, "已翻译成功，请查看翻译记录")
                            }

                            80008 -> {
                                KToast.show(this, "检测到登录状态异常，请重新登录")
                            }

                            else -> {
                                KToast.show(this, this@DocTransPreviewActivity.getString(R.string.yz))
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initVGradient() {
        try {
            // In forced night mode the gradient view is hidden. Any exception is printed and
            // otherwise ignored.
            if (AppCompatDelegate.MODE_NIGHT_YES == AppCompatDelegate.getDefaultNightMode()) {
                dataBinding.vGradient.visibility = View.GONE
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData.
        unregisterLocalBroadcast(mReceiver)
    }

    //广播接收支付成功的数据
    private inner class PayResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val tid = intent.getStringExtra("tid") ?: ""
            // Broadcasts carrying a different tid are ignored, so only the payment for this
            // document starts a translation.
            if (action == "buy_success" && tid == vm.previewData.tid) {
                // A missing extra becomes "", and handleTranslateProcess then shows the
                // order-number error toast.
                tradeNo = intent.getStringExtra("tradeNo") ?: ""
                priceData?.let {
                    // The price is reported only if it was cached before the payment.
                    vm.eventUploadDocTransPay(it.price)
                }
                handleTranslateProcess()
            }
        }
    }

    private inner class DocPageAdapter(
        fragmentManager: FragmentActivity,
        private val previewData: DocPreviewData
    ) : FragmentStateAdapter(fragmentManager) {
        /**
         * Position 0 gets the original-document fragment with no arguments. Any other position
         * gets the translation fragment with previewData under the key "doc".
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) DocOriFragment() else {
                DocTransFragment().also {
                    val bundle = Bundle()
                    bundle.putParcelable("doc", previewData)
                    it.arguments = bundle
                }
            }
        }

        override fun getItemCount(): Int {
            // Matches the two titles, so the adapter and the tab labels stay in step.
            return titles.size
        }
    }

    override fun getLayout(): Int {
        return R.layout.bv
    }
}
