package com.velberia.si.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.si.SIActivity
import com.velberia.si.audio.SIRecordingManager
import com.velberia.si.model.AudioVadVoBean

/**
 * 同声传译悬浮窗管理
 * - 录音页关闭后在其他应用之上显示翻译结果
 * - 悬浮窗与录音页共用 [SIRecordingManager.viewModel]，录音不中断
 */
class SIFloatingWindowManager private constructor() {

    companion object {
        private const val REQUEST_CODE_OVERLAY_PERMISSION = 3101

        @Volatile
        private var instance: SIFloatingWindowManager? = null

        @JvmStatic
        fun getInstance(): SIFloatingWindowManager {
            return instance ?: synchronized(this) {
                instance ?: SIFloatingWindowManager().also { instance = it }
            }
        }
    }

    private var windowManager: WindowManager? = null
    private var floatingWindow: SIFloatingWindow? = null
    private var appContext: Context? = null
    private var permissionCallback: ((Boolean) -> Unit)? = null

    val isShowing: Boolean
        get() = floatingWindow != null

    private val vm get() = SIRecordingManager.viewModel

    private val textObserver = Observer<List<AudioVadVoBean>> { list ->
        floatingWindow?.setTextData(list ?: emptyList())
    }
    private val timeObserver = Observer<String> { time ->
        floatingWindow?.setTime(time ?: "00:00")
    }
    private val recordingObserver = Observer<Boolean> { isPlaying ->
        floatingWindow?.setPauseState(isPlaying != true)
    }

    // 时长上限：回到录音页，由录音页弹窗并关闭悬浮窗
    private val timeLimitObserver = Observer<Int?> { event ->
        if (event != null) {
            backToActivity(false)
        }
    }

    // 单条录音达到最大时长：录音已停止，点悬浮窗回到录音页时再弹窗
    private val maxDurationObserver = Observer<Boolean?> { event ->
        if (event == true) {
            vm.maxDurationReachedEvent.value = null
            floatingWindow?.setPauseState(true)
        }
    }

    // 暂停超时自动结束：提示并关闭悬浮窗
    private val pauseTimeoutObserver = Observer<Boolean?> { event ->
        if (event == true) {
            vm.pauseTimeoutExitEvent.value = null
            appContext?.let {
                KToast.show(it, if (BaseUtils.isLogin()) "暂停超过10min，已为您自动保存至历史记录" else "暂停超过10min，自动退出")
            }
            dismissWindow()
        }
    }

    fun hasOverlayPermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    /**
     * 跳转系统悬浮窗权限页，结果在 [handlePermissionResult] 中回调
     */
    fun requestOverlayPermission(activity: Activity, callback: (Boolean) -> Unit) {
        permissionCallback = callback
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity.packageName)
        )
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION)
        } catch (e: Exception) {
            permissionCallback = null
            callback(false)
        }
    }

    fun handlePermissionResult(activity: Activity, requestCode: Int) {
        if (requestCode != REQUEST_CODE_OVERLAY_PERMISSION) return
        val callback = permissionCallback ?: return
        permissionCallback = null
        callback(hasOverlayPermission(activity))
    }

    /**
     * 显示悬浮窗（窗口挂在 Application 上，录音页可随即关闭）
     */
    fun showWindow(context: Context, activity: SIActivity) {
        if (isShowing) return
        val appContext = context.applicationContext
        this.appContext = appContext
        val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val window = SIFloatingWindow(appContext)

        val params = WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            }
            format = PixelFormat.RGBA_8888
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            gravity = Gravity.TOP or Gravity.START
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = CommonUtils.dp2px(appContext, 415).toInt()
            x = 0
            y = CommonUtils.dp2px(appContext, 100).toInt()
        }
        try {
            wm.addView(window.getRootView(), params)
        } catch (e: Exception) {
            KToast.show(appContext, "悬浮窗显示失败")
            return
        }
        windowManager = wm
        floatingWindow = window
        window.setWindowManager(wm, params)
        window.updateSize()
        window.applyTransparency()

        val siLan = SpUtils.getValue("si_lan", 0)
        if (siLan == 0) {
            window.setLanguages("英文", "中文")
        } else {
            window.setLanguages("中文", "英文")
        }
        window.setDisplayMode(activity.currentDisplayMode)

        window.setOnCloseListener { closeAndStopRecording() }
        window.setOnSettingClickListener { backToActivity(false) }
        window.setOnFloatClickListener { backToActivity(vm.isAtMaxDurationReached()) }
        window.setOnPauseClickListener {
            if (vm.getRecordingState()) {
                vm.pauseRecording()
            } else if (vm.isAtMaxDurationReached()) {
                backToActivity(true)
            } else if (vm.checkTimeLimitBeforeStart()) {
                vm.startRecording()
            }
        }

        vm.audioVadVoBeanList.observeForever(textObserver)
        vm.playTimeFormatted.observeForever(timeObserver)
        vm.recordingState.observeForever(recordingObserver)
        vm.timeLimitEvent.observeForever(timeLimitObserver)
        vm.maxDurationReachedEvent.observeForever(maxDurationObserver)
        vm.pauseTimeoutExitEvent.observeForever(pauseTimeoutObserver)
    }

    fun dismissWindow() {
        val window = floatingWindow ?: return
        vm.audioVadVoBeanList.removeObserver(textObserver)
        vm.playTimeFormatted.removeObserver(timeObserver)
        vm.recordingState.removeObserver(recordingObserver)
        vm.timeLimitEvent.removeObserver(timeLimitObserver)
        vm.maxDurationReachedEvent.removeObserver(maxDurationObserver)
        vm.pauseTimeoutExitEvent.removeObserver(pauseTimeoutObserver)
        floatingWindow = null
        window.destroy()
        try {
            windowManager?.removeView(window.getRootView())
        } catch (e: Exception) {
            // 窗口已被系统移除
        }
        windowManager = null
    }

    /**
     * 回到录音页（录音继续），悬浮窗关闭
     */
    private fun backToActivity(showMaxDurationDialog: Boolean) {
        val context = appContext ?: return
        val intent = Intent(context, SIActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("extra_from_floating_window", true)
            putExtra("extra_show_max_duration_dialog", showMaxDurationDialog)
        }
        dismissWindow()
        context.startActivity(intent)
    }

    /**
     * 悬浮窗上的关闭：结束本次同传
     */
    private fun closeAndStopRecording() {
        val context = appContext
        if (vm.isAtMaxDurationReached()) {
            vm.audioVadVoBeanList.value = emptyList()
            vm.playTimeFormatted.value = "00:00"
            vm.setIsAtMaxDurationReached(false)
        } else {
            val hasData = vm.audioVadVoBeanList.value?.any { it.text.isNotEmpty() } == true
            vm.stopRecording("close")
            if (hasData && BaseUtils.isLogin() && context != null) {
                KToast.show(context, "已保存同声传译记录")
            }
        }
        dismissWindow()
    }
}
