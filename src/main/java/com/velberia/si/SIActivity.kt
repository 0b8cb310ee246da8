/*
 * Drives the simultaneous interpretation screen: it reads stored preferences through SpUtils to
 * pick a display mode, observes LiveData on the shared recording view model, and draws translation
 * results into either one merged list or a pair of split lists whose scrolling is kept in step.
 * Buttons start, pause and stop recording, and can hand the session to a floating window. The
 * fields currentDisplayMode, userScrolledAwayFromBottom, lastScrollWasUserDriven and
 * lastDisplayedDataContent are shared by the scroll listeners and showDisplayMode. initView reads
 * isFromFloatingWindow, which only initData sets, so it relies on initData having run first.
 */
package com.velberia.si

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.ScreenLightUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA01
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.si.audio.SIRecordingManager
import com.velberia.si.audio.SIRecordingViewModel
import com.velberia.si.databinding.ActivitySiBinding
import com.velberia.si.model.AudioVadVoBean
import com.velberia.si.utils.SIAppStoreUtils
import com.velberia.si.view.SIFloatingWindowManager
import com.velberia.si.view.SISettingPop
import com.velberia.si.view.SITextMergeAdapter
import com.velberia.si.view.SIVerticalItemDecoration
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import java.io.File

// 同声翻译主界面
class SIActivity : BaseCoroutineActivity<ActivitySiBinding>() {

    // 当前显示模式（0/1/2 合并列表，3 上下分屏）
    var currentDisplayMode: Int = 0

    // 用户是否已手动滚离底部（用于判断是否需要自动滚动）
    var userScrolledAwayFromBottom = false

    // 是否正在进行上下列表的双向滚动同步（防止递归滚动）
    var isSyncingScroll = false

    // 标记最后一次滚动是否由用户手动触发
    var lastScrollWasUserDriven = false

    // 上一次显示的数据内容（用于判断是否有新结果需要滚动）
    private var lastDisplayedDataContent: String = ""

    // 是否从悬浮窗返回进入
    private var isFromFloatingWindow = false

    // 时长上限弹窗是否正在显示（防止重复弹出）
    private var isTimeLimitDialogShowing = false

    /**
     * This is a getter, so each access reads SIRecordingManager.viewModel at that moment. The
     * model is not created per activity, which is what lets restoreDataFromFloatingWindow find the
     * list built before the activity was finished.
     */
    val vm: SIRecordingViewModel get() = SIRecordingManager.viewModel

    // 屏幕常亮工具，录音中保持屏幕常亮
    private val screenLightUtils = ScreenLightUtils()

    override fun getLayout(): Int = R.layout.ex

    /**
     * The start event is logged only on a fresh entry, so returning from the floating window does
     * not count as a new session.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initDisplayMode()
        isFromFloatingWindow = intent.getBooleanExtra("extra_from_floating_window", false)
        if (!isFromFloatingWindow) {
            ksoEvent()
        }
    }

    /**
     * 点击开始录音时的打点
     */
    private fun ksoEvent() {
        // Each stored int maps to a label with default 0. For example, si_text_content 2 gives
        // "t", and any value outside 0..2 falls back to "s_t". For si_lan, si_text_mode and
        // si_source, only the value 1 picks the first label, and every other value picks the
        // second.
        val siTextContent = SpUtils.getValue("si_text_content", 0)
        val siTextContentName = when (siTextContent) {
            0 -> "s_t"
            1 -> "s"
            2 -> "t"
            else -> "s_t"
        }
        val siLan = SpUtils.getValue("si_lan", 0)
        val siLanName = if (siLan == 1) "c_e" else "e_c"
        val siTextMode = SpUtils.getValue("si_text_mode", 0)
        val siTextModeName = if (siTextMode == 1) "separate" else "combine"
        val siSource = SpUtils.getValue("si_source", 0)
        val siSourceName = if (siSource == 1) "phone" else "microphonee"
        // build() is called inside apply after all four eventParam calls, so the event carries
        // every parameter.
        EventParcel.newBuilder().apply {
            eventName("translation2023_simultaneous_start")
            eventType(EventType.GENERAL)
            eventParam("context", siTextContentName)
            eventParam("language", siLanName)
            eventParam("method", siTextModeName)
            eventParam("voice", siSourceName)
            KsoStatic.onEvent(build())
        }
    }

    /**
     * 显示单条录音达到30分钟最大时长的弹窗
     */
    private fun showMaxDurationDialog() {
        DialogA01(
            "提示",
            "单条录音时长最多30分钟，已达上限，请结束后重新开始",
            "我知道了",
            null
        ).show(supportFragmentManager, "max_duration_dialog")
    }

    /**
     * For bilingual content (si_text_content 0), si_text_mode decides the layout: 0 gives merged
     * mode 0, and any other value gives split mode 3. A non-zero content value passes straight
     * through, so 1 gives 1 and 2 gives 2. The split view can only be reached for bilingual
     * content.
     */
    fun initDisplayMode() {
        val siTextContent = SpUtils.getValue("si_text_content", 0)
        currentDisplayMode = if (siTextContent == 0) {
            val hasTransModel = SpUtils.getValue("si_text_mode", 0)
            if (hasTransModel == 0) {
                0
            } else {
                3
            }
        } else {
            siTextContent
        }
    }

    /**
     * A value of 0 shows English to Chinese and passes false to setLanguageDirection. Any other
     * value shows Chinese to English and passes true.
     */
    private fun updateLanguageDisplay(siLan: Int) {
        if (siLan == 0) {
            dataBinding.tvLangFrom.text = "英文"
            dataBinding.tvLangTo.text = "中文"
            vm.setLanguageDirection(false)
        } else {
            dataBinding.tvLangFrom.text = "中文"
            dataBinding.tvLangTo.text = "英文"
            vm.setLanguageDirection(true)
        }
    }

    private fun initTitle() {
        val intLanName = SpUtils.getValue("si_lan", 0)
        updateLanguageDisplay(intLanName)
    }

    override fun initView() {
        setSwipeBackEnable(false)

        // 0. 初始化标题
        initTitle()

        // The action type "close" is passed through to stopRecording. The stop button passes "end"
        // instead.
        dataBinding.ivClose.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            exitAndStopRecording("close")
        }

        dataBinding.ivLanguage.setOnClickListener {

        }

        // 1. 初始化录音器
        vm.initRecorder(segmentBaseDir, fullAudioDir)

        // 如果不是从悬浮窗进入的，清空翻译结果为新的翻译做准备
        if (!isFromFloatingWindow) {
            // Results are kept when returning from the floating window so that
            // restoreDataFromFloatingWindow can redraw them.
            vm.clearTranslationResultForNewSession()
        }

        // ---- 录音状态：切换播放/暂停图标与屏幕常亮 ----
        vm.recordingState.observe(this) { isPlaying ->
            if (isPlaying) {
                // Playing shows icon aic and keeps the screen on under the tag "SIActivity".
                // Paused shows icon aid and releases the screen-on lock.
                dataBinding.ivPlayPause.setImageResource(R.drawable.aic)
                screenLightUtils.screenLight(this, "SIActivity")
            } else {
                dataBinding.ivPlayPause.setImageResource(R.drawable.aid)
                screenLightUtils.unScreenLight()
            }
        }

        // The flag is set before a dialog opens, and only that dialog's buttons clear it, so later
        // events are consumed without opening a second dialog. The floating window is dismissed
        // first so the dialog is visible. Posting null consumes the event; the observer then
        // receives null, and the let block skips it.
        vm.timeLimitEvent.observe(this) { event ->
            event?.let {
                if (!isTimeLimitDialogShowing) {
                    if (SIFloatingWindowManager.getInstance().isShowing) {
                        SIFloatingWindowManager.getInstance().dismissWindow()
                    }
                    isTimeLimitDialogShowing = true
                    when (it) {
                        1 -> showTimeLimitDialogForNotLogin()
                        2 -> showTimeLimitDialogForLogin()
                    }
                }
                // 消费事件，防重复
                vm.timeLimitEvent.postValue(null)
            }
        }

        // ---- 播放时间：更新角标 ----
        vm.playTimeFormatted.observe(this) { time ->
            dataBinding.tvPlayTime.text = time ?: "00:00"
        }

        // ---- 翻译结果列表：主数据源，驱动结果列表显示 ----
        vm.audioVadVoBeanList.observe(this) {
            // The lambda parameter is not used. Each change redraws from the current value of
            // audioVadVoBeanList.
            it?.let { voBeanList -> showDisplayMode(vm.audioVadVoBeanList.value!!) }
        }

        // ---- 错误消息：提示 ----
        vm.errorMessage.observe(this) { errMsg ->
            errMsg?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }

        // ---- 最大时长达到事件：弹窗提示 ----
        vm.maxDurationReachedEvent.observe(this) { event ->
            event?.let {
                // Only true shows the dialog and is reset to null. A false value stays in the
                // LiveData.
                if (it) {
                    showMaxDurationDialog()
                    // 消费事件，防重复
                    vm.maxDurationReachedEvent.postValue(null)
                }
            }
        }

        // ---- 暂停超时自动退出事件：Toast 提示 + 退出页面 ----
        vm.pauseTimeoutExitEvent.observe(this) { event ->
            event?.let {
                if (it) {
                    // Because the view model outlives this activity, LiveData would replay a
                    // leftover true to the next observer. Clearing it first stops a newly opened
                    // screen from exiting at once.
                    vm.pauseTimeoutExitEvent.postValue(null) // 消费事件
                    val toastMsg = if (BaseUtils.isLogin()) {
                        "暂停超过10min，已为您自动保存至历史记录"
                    } else {
                        "暂停超过10min，自动退出"
                    }
                    Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }

        dataBinding.ivSetting.setOnClickListener {
            // A new popup is created on each click. The font callback updates all three adapters,
            // including hidden ones, so switching modes later keeps the same size.
            val settingPop = SISettingPop(mContext)
            settingPop.showAsDropDown(dataBinding.ivSetting)
            //修改设置字体
            settingPop.addOnFontClick { fontSize ->
                (dataBinding.rvMerge.adapter as? SITextMergeAdapter)?.setFontSize(fontSize)
                (dataBinding.rvTop.adapter as? SITextMergeAdapter)?.setFontSize(fontSize)
                (dataBinding.rvBottom.adapter as? SITextMergeAdapter)?.setFontSize(fontSize)
            }
            // initDisplayMode re-reads the preferences before setType and the redraw, so both use
            // the new mode. The value 2 sent over the event bus tells the listener which setting
            // changed.
            settingPop.addOnModeClick { _ ->
                // 先读取新模式
                initDisplayMode()
                // 更新 adapter 的 type，再刷新数据
                (dataBinding.rvMerge.adapter as? SITextMergeAdapter)?.setType(currentDisplayMode)
                vm.audioVadVoBeanList.value?.let { showDisplayMode(it) }
                // 同步到录音页 SI_SETTING tips
                EventBusUtils.postEvent("refresh_si_setting_show", 2)
            }
        }

        // 如果是通过悬浮窗入口进来的（点击时长达上限），弹最大时长达上限弹窗
        if (intent.getBooleanExtra("extra_show_max_duration_dialog", false)) {
            // Posting to the root view defers the dialog until the view hierarchy has been
            // handled, instead of showing it while initView is still running.
            dataBinding.root.post { showMaxDurationDialog() }
        }

        // This sets the toggle's icon and label from the stored content before any click happens.
        handleChangeMode()
        // ---- 切换文字显示模式 ----
        dataBinding.llChangeMode.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            val siTextContent = SpUtils.getValue("si_text_content", 0)
            // The content value cycles 0 → 1 → 2 → 0. Any value of 2 or more resets to 0.
            SpUtils.putValue("si_text_content", if (siTextContent < 2) siTextContent + 1 else 0)
            // The label is updated first, then the mode is recomputed. For example, going from 2
            // to 0 with si_text_mode 1 gives mode 3, the split view. The redraw runs only if the
            // merged adapter cast succeeds.
            handleChangeMode()
            initDisplayMode()
            (dataBinding.rvMerge.adapter as? SITextMergeAdapter)?.apply {
                setType(currentDisplayMode)
                vm.audioVadVoBeanList.value?.let { showDisplayMode(it) }
            }
            // 同步到录音页 SI_SETTING tips
            EventBusUtils.postEvent("refresh_si_setting_show", 3)
        }

        // ---- 悬浮窗按钮 ----
        dataBinding.ivFloat.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // 如果已达到最大时长，显示弹窗
            if (vm.isAtMaxDurationReached()) {
                showMaxDurationDialog()
                return@setOnClickListener
            }
            checkOverlayPermissionAndShowWindow()
        }

        // ---- 播放/暂停 ----
        dataBinding.llPlayPause.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // When recording, this pauses. Otherwise the recording starts only if
            // checkTimeLimitBeforeStart returns true, and then only after the microphone
            // permission check.
            if (vm.getRecordingState()) {
                vm.pauseRecording()
            } else {
                if (vm.checkTimeLimitBeforeStart()) {
                    requestPermissionAndStartRecording()
                }
            }
        }

        // ---- 结束 ----
        dataBinding.ivStop.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            exitAndStopRecording("end")
        }

        // ---- 初始化 RecyclerView ----
        initRecyclerView()

        // 处理从悬浮窗返回界面的逻辑
        if (isFromFloatingWindow) {
            // 从悬浮窗返回界面，不重复请求权限和重置状态
            restoreDataFromFloatingWindow()
        } else {
            // 首次进入或正常启动，需要重置状态
            stopPreviousRecording()
            // On a fresh entry, any leftover session is stopped before the permission check starts
            // a new one.
            requestPermissionAndStartRecording()
        }
    }

    /**
     * 从悬浮窗返回界面时恢复数据
     */
    private fun restoreDataFromFloatingWindow() {
        // 更新显示
        val list = vm.audioVadVoBeanList.value
        // A null or empty list is not drawn, so the empty view stays as laid out.
        if (list != null && list.isNotEmpty()) {
            showDisplayMode(list)
        }
    }

    /**
     * 停止之前的录音或播放
     */
    private fun stopPreviousRecording() {
        // A session counts as leftover if it is recording, has any results, or shows a time other
        // than "00:00". It is then stopped with an empty action type.
        val isRecording = vm.getRecordingState()
        val hasTranslationData = vm.audioVadVoBeanList.value?.isNotEmpty() == true
        val hasRecordingTime = vm.playTimeFormatted.value != null && vm.playTimeFormatted.value != "00:00"

        if (isRecording || hasTranslationData || hasRecordingTime) {
            vm.stopRecording("")
        }
    }

    /**
     * Stored values outside 0..2 leave the icon and label unchanged.
     */
    private fun handleChangeMode() {
        when (SpUtils.getValue("si_text_content", 0)) {
            0 -> {
                dataBinding.ivChangeMode.setImageResource(R.drawable.acf)
                dataBinding.tvChangeMode.text = "双语"
            }
            1 -> {
                dataBinding.ivChangeMode.setImageResource(R.drawable.agl)
                dataBinding.tvChangeMode.text = "原文"
            }
            2 -> {
                dataBinding.ivChangeMode.setImageResource(R.drawable.ajr)
                dataBinding.tvChangeMode.text = "译文"
            }
        }
    }

    private fun initRecyclerView() {
        // The stored font size, default 0, is applied to all three adapters.
        val fontSize = SpUtils.getValue("si_font_size", 0)
        val itemSpacing = CommonUtils.dp2px(15).toInt()
        // 合并模式列表
        val mergeAdapter = SITextMergeAdapter(currentDisplayMode)
        mergeAdapter.setFontSize(fontSize)
        dataBinding.rvMerge.layoutManager = LinearLayoutManager(this)
        dataBinding.rvMerge.adapter = mergeAdapter
        dataBinding.rvMerge.addItemDecoration(
            SIVerticalItemDecoration(itemSpacing)
        )
        // 合并模式自动滚动
        setupAutoScrollListener(dataBinding.rvMerge)

        // 上下分屏列表
        val topAdapter = SITextMergeAdapter(3)
        topAdapter.setFontSize(fontSize)
        dataBinding.rvTop.layoutManager = LinearLayoutManager(this)
        dataBinding.rvTop.adapter = topAdapter
        dataBinding.rvTop.addItemDecoration(
            SIVerticalItemDecoration(itemSpacing)
        )
        setupAutoScrollListener(dataBinding.rvTop)

        val bottomAdapter = SITextMergeAdapter(2)
        bottomAdapter.setFontSize(fontSize)
        dataBinding.rvBottom.layoutManager = LinearLayoutManager(this)
        dataBinding.rvBottom.adapter = bottomAdapter
        dataBinding.rvBottom.addItemDecoration(
            SIVerticalItemDecoration(itemSpacing)
        )
        setupAutoScrollListener(dataBinding.rvBottom)

        // RV_TOP 和 RV_BOTTOM 双向同步：任意一侧滚动，另一侧同步
        setupScrollSyncBetweenTopAndBottom()
    }

    /**
     * A drag sets lastScrollWasUserDriven. When the list later reaches idle, including after a
     * fling, userScrolledAwayFromBottom becomes true only if content remains below. Smooth scrolls
     * started by code never enter the dragging state, so they leave the flag alone. The flags are
     * shared by all three lists.
     */
    private fun setupAutoScrollListener(rv: RecyclerView) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    lastScrollWasUserDriven = true
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastScrollWasUserDriven) {
                    lastScrollWasUserDriven = false
                    userScrolledAwayFromBottom = recyclerView.canScrollVertically(1)
                }
            }
        })
    }

    /**
     * RV_TOP 和 RV_BOTTOM 双向滚动同步。
     * 任意一侧的 dy 变化，都同步到另一侧，实现双向联动。
     */
    private fun setupScrollSyncBetweenTopAndBottom() {
        dataBinding.rvTop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // scrollBy on the other list fires that list's onScrolled during this call. The
                // isSyncingScroll guard stops it from echoing the offset back and looping. Offsets
                // are mirrored in pixels, so both lists move the same distance rather than to
                // matching items.
                if (isSyncingScroll || dy == 0) return
                isSyncingScroll = true
                dataBinding.rvBottom.scrollBy(dx, dy)
                isSyncingScroll = false
            }
        })
        dataBinding.rvBottom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isSyncingScroll || dy == 0) return
                isSyncingScroll = true
                dataBinding.rvTop.scrollBy(dx, dy)
                isSyncingScroll = false
            }
        })
    }

    /**
     * 使用 LinearSmoothScroller 平滑滚动到指定位置，目标项与列表底部对齐。
     */
    private fun smoothScrollToBottom(rv: RecyclerView, targetPosition: Int) {
        // Lists without a LinearLayoutManager are skipped. SNAP_TO_END lines the target item's
        // bottom up with the list's bottom edge.
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val smoothScroller = object : LinearSmoothScroller(rv.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_END
        }
        smoothScroller.targetPosition = targetPosition
        layoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * A non-empty list hides the empty view. An empty list resets the away-from-bottom flag. While
     * the empty view is still visible, which means no data has been shown yet, nothing is drawn.
     * Once it is hidden, an empty list is still passed on to the adapters.
     */
    fun showDisplayMode(list: List<AudioVadVoBean>) {
        if (list.isNotEmpty()) {
            dataBinding.tvEmpty.visibility = View.GONE
        } else {
            userScrolledAwayFromBottom = false
        }
        if (dataBinding.tvEmpty.visibility == View.VISIBLE) return

        // 用所有列表项的内容拼接签名，判断是否有新结果
        val currentDataContent = list.joinToString("\n") { "${it.text}|${it.out}" }
        val hasNewContent = currentDataContent != lastDisplayedDataContent
        lastDisplayedDataContent = currentDataContent

        // 只有在未被用户手动滚出过底部时，才自动滚动到底部
        val shouldScrollToBottom = list.isNotEmpty() && hasNewContent && !userScrolledAwayFromBottom

        // 按显示模式刷新合并列表或分屏列表
        when (currentDisplayMode) {
            // For example, with 5 items and no manual scroll away from the bottom, the merged list
            // smooth-scrolls to position 4.
            0, 1, 2 -> {
                dataBinding.rvMerge.visibility = View.VISIBLE
                dataBinding.clSplit.visibility = View.GONE
                val mergeAdapter = dataBinding.rvMerge.adapter as? SITextMergeAdapter
                mergeAdapter?.setType(currentDisplayMode)
                mergeAdapter?.setData(list)
                // 合并模式滚动到底部：list.size - 1 指向最后一项
                if (shouldScrollToBottom) {
                    smoothScrollToBottom(dataBinding.rvMerge, list.size - 1)
                }
            }
            3 -> {
                // Mode 3 hides the merged list, shows the split container, and fills and scrolls
                // both lists. Any other mode value matches no branch and leaves the lists as they
                // are.
                dataBinding.rvMerge.visibility = View.GONE
                dataBinding.clSplit.visibility = View.VISIBLE
                // 同时刷新 RV_TOP 和 RV_BOTTOM
                (dataBinding.rvTop.adapter as? SITextMergeAdapter)?.setData(list)
                (dataBinding.rvBottom.adapter as? SITextMergeAdapter)?.setData(list)
                // 分屏模式滚动到底部：list.size - 1 指向最后一项
                if (shouldScrollToBottom) {
                    smoothScrollToBottom(dataBinding.rvTop, list.size - 1)
                    smoothScrollToBottom(dataBinding.rvBottom, list.size - 1)
                }
            }
        }
    }

    private fun requestPermissionAndStartRecording() {
        PermissionUtils.checkRecordPermission(this, object : OnPermissionResult {
            override fun onGranted() {
                // Recording starts only from the granted callback. A denial only shows a toast.
                vm.startRecording()
            }

            override fun onDenied(isForever: Boolean) {
                if (isForever) {
                    KToast.show(mContext, "需要录音权限才能使用此功能")
                } else {
                    KToast.show(mContext, "请在设置中授予录音权限")
                }
            }
        })
    }

    /**
     * There are three exits. At the duration limit, the local results and time are reset and the
     * flag is cleared without calling stopRecording. When not logged in, a confirmation dialog is
     * shown. When logged in, the recording is stopped with actionType and the activity finishes.
     */
    private fun exitAndStopRecording(actionType: String) {
        // 如果已达到最大时长，提示并退出
        if (vm.isAtMaxDurationReached()) {
            if (BaseUtils.isLogin()) {
                KToast.show(mContext, "已保存同声传译记录")
            }
            // 清空本地数据并跳转回录音页面
            vm.audioVadVoBeanList.value = emptyList()
            vm.playTimeFormatted.value = "00:00"
            vm.setIsAtMaxDurationReached(false)
            finish()
            return
        }

        if (!BaseUtils.isLogin()) {
            // 未登录，显示弹窗
            showExitDialog(actionType)
            return
        }

        // 已登录：列表中有原文内容时提示已保存
        val hasData = vm.audioVadVoBeanList.value != null && vm.audioVadVoBeanList.value!!.any { it.text.isNotEmpty() }
        if (hasData) {
            KToast.show(mContext, "已保存同声传译记录")
        }

        // 结束录音
        vm.stopRecording(actionType)
        finish()
    }

    /**
     * 显示退出确认弹窗
     */
    private fun showExitDialog(actionType: String) {
        // 暂停录音
        vm.pauseRecording()
        // 显示未登录弹窗
        DialogA02(
            "提示",
            "未登录状态下不保存同声传译记录，请问是否登录？",
            "坚持退出",
            {
                // "坚持退出" stops the session that showExitDialog paused, notifies the recording page
                // with 0, and closes. "去登录" only starts login, leaving the recording paused and
                // this screen open.
                vm.stopRecording(actionType)
                EventBusUtils.postEvent("refresh_si_setting_time_show", 0)
                finish()
            },
            "去登录",
            {
                BaseUtils.doLogin(mContext)
            }
        ).show(supportFragmentManager, "dialog")
    }


    /**
     * 未登录时翻译时长达上限的弹窗
     */
    private fun showTimeLimitDialogForNotLogin() {
        DialogA02(
            "提示",
            "已达时长上限，登录后继续使用",
            "取消",
            {
                // Both buttons clear the flag, so the next timeLimitEvent can show a dialog again.
                isTimeLimitDialogShowing = false // 重置标志
            },
            "去登录",
            {
                isTimeLimitDialogShowing = false // 重置标志
                BaseUtils.doLogin(mContext)
            }
        ).show(supportFragmentManager, "time_limit_dialog_not_login")
    }

    /**
     * 已登录时翻译时长达上限的弹窗
     */
    private fun showTimeLimitDialogForLogin() {
        DialogA02(
            "提示",
            "已达时长上限，请更新APP后继续使用",
            "取消",
            {
                isTimeLimitDialogShowing = false // 重置标志
            },
            "去更新",
            {
                isTimeLimitDialogShowing = false // 重置标志
                // Clearing the flag happens before leaving for the app store, so returning to this
                // screen can show the dialog again.
                SIAppStoreUtils.openAppStore(this)
            }
        ).show(supportFragmentManager, "time_limit_dialog_login")
    }

    private fun checkOverlayPermissionAndShowWindow() {
        val floatingWindowManager = SIFloatingWindowManager.getInstance()

        if (floatingWindowManager.hasOverlayPermission(this)) {
            showFloatingWindowAndFinish()
        } else {
            // Before API 23 there is no runtime overlay permission, so the window is shown
            // directly. From API 23, the request callback decides whether to show it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                floatingWindowManager.requestOverlayPermission(this) { granted ->
                    if (granted) {
                        showFloatingWindowAndFinish()
                    } else {
                        KToast.show(mContext, "请允许悬浮窗权限，否则无法显示悬浮窗哦~")
                    }
                }
            } else {
                showFloatingWindowAndFinish()
            }
        }
    }

    /**
     * The activity finishes without calling stopRecording. onDestroy then releases the screen-on
     * lock.
     */
    fun showFloatingWindowAndFinish() {
        // 显示悬浮窗
        SIFloatingWindowManager.getInstance().showWindow(this, this)
        // 结束SIActivity
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val floatingWindowManager = SIFloatingWindowManager.getInstance()
        // Every result's request code is handed to the floating window manager together with this
        // activity. No other result handling happens here.
        floatingWindowManager.handlePermissionResult(this, requestCode)
    }

    override fun onDestroy() {
        // 释放屏幕常亮
        screenLightUtils.unScreenLight()
        super.onDestroy()

    }

    // 屏蔽返回键，只能通过关闭或结束按钮退出
    override fun onBackPressed() {
    }

    /**
     * Being lazy, the directory is created on first access, which is the initRecorder call in
     * initView. Segments go under the external cache directory, and full audio under the external
     * files directory.
     */
    private val segmentBaseDir: File by lazy {
        val dir = File(externalCacheDir, "si")
        if (!dir.exists()) dir.mkdirs()
        dir
    }

    private val fullAudioDir: File by lazy {
        val dir = File(getExternalFilesDir(null), "si")
        if (!dir.exists()) dir.mkdirs()
        dir
    }
}
