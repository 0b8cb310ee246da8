/*
 * Builds the settings screen for simultaneous interpretation: a usage-time panel, six setting rows
 * that each open an SISettingDialog, and a start button that leads to SIActivity. The time panel
 * is drawn by initTimeControl and updateTimeUI from server data when logged in, or from the local
 * si_use_time count against a 600-second cap when logged out. Both methods set enableState, which
 * the start button and the time-control label read to decide whether to record, log in or show the
 * update dialog. On setup the screen first folds any unsynced recording time into the totals, then
 * prunes old cache folders in the background. The "fresh" broadcast and two event-bus keys redraw
 * the panel or a row's value later.
 */
package com.velberia.si

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.si.audio.SIRecordingManager
import com.velberia.si.databinding.ActivitySiSettingBinding
import com.velberia.si.utils.SIAppStoreUtils
import com.velberia.si.utils.SIHttpHelper
import com.velberia.si.view.SISettingDialog
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SISettingActivity : BaseCoroutineActivity<ActivitySiSettingBinding>() {
    /**
     * Last needUpdate flag seen in updateTimeUI; initTimeControl passes it back when it adds time
     * locally, so the "get more time" state survives redraws that make no network call.
     */
    private var currentNeedUpdate = false
    private lateinit var loginReceiver : LoginReceiver
    /**
     * Registered in initReceiver and unregistered in onDestroy; a "fresh" broadcast rebuilds the
     * time panel, and any other action is ignored.
     */
    inner class LoginReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if(intent.action == "fresh"){
                // Goes through the activity's coroutine scope on the main dispatcher because
                // initTimeControl writes to views.
                launch(Dispatchers.Main) {
                    initTimeControl()
                }
            }
        }
    }
    /**
     * 媒体投影管理器
     */
    private var mediaProjectionManager: MediaProjectionManager? = null
    /**
     * 媒体投影请求Launcher
     */
    private val mediaProjectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            startActivity(Intent(this, SIActivity::class.java))
        } else {
            // Declining the capture prompt leaves the user on this screen; SIActivity is opened
            // only on RESULT_OK.
            KToast.show(mContext, "需要屏幕录制权限才能使用系统声音功能")
        }
    }
    override fun getLayout(): Int {
        return R.layout.f0
    }

    /**
     * 页面侧控件的乐高埋点
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //添加自定义乐高埋点
        val builder = EventParcel.newBuilder()
        builder.eventName("translation2023_simultaneous_homeshow")
        builder.eventType(EventType.GENERAL)
        // Sends one statistics event each time the page's data is set up.
        KsoStatic.onEvent(builder.build())
    }
    override fun initView() {
        val buttonBuilder = BaseActivity.ButtonBuilder(this)
        buttonBuilder.setIcon(R.drawable.ap5)
        val buttonView = buttonBuilder.build()
        buttonView.setOnClickListener {
            // fastClick drops rapid repeat taps; the history page needs a login, so logged-out
            // users are sent to the login flow instead.
            if(CommonUtils.fastClick()) return@setOnClickListener
            if (BaseUtils.isLogin()) {
                startActivity(Intent(this,SIHistoryActivity::class.java))
            } else {
                BaseUtils.doLogin(mContext)
            }
        }
        dataBinding.titleBar.addOperaView(buttonView)
        // 初始化媒体投影管理器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only fetched on API 21+; it stays null otherwise, and
            // requestMediaProjectionPermission checks for that.
            mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        }
        // 开始录制按钮
        dataBinding.ivStart.setOnClickListener {
            checkAudioSourceAndStart()
        }
        // 检查并恢复未同步的录制时长
        val hasUnsynced = checkAndRecoverUnsyncedDuration()
        // When unsynced time was found, checkAndRecoverUnsyncedDuration already calls
        // initTimeControl (at once, or after the upload callback), so calling it here too would
        // draw the panel twice.
        if (!hasUnsynced) {
            initTimeControl()
        }
        cleanupSegmentDirectories()
        val layoutTranslateLang = dataBinding.layoutTranslateLang
        // Rows use fixed indexes 0 to 5 into SISettingDialog; each shows the title and current
        // value for its index, and its dialog writes the chosen value back into the same tvValue.
        layoutTranslateLang.tvTitle.text = SISettingDialog.getTitle(0)
        layoutTranslateLang.tvValue.text = getTvValueContent(0)
        layoutTranslateLang.root.setOnClickListener {
            showSettingDialog(0, layoutTranslateLang.tvValue)
        }
        val layoutSoundSource = dataBinding.layoutSoundSource
        layoutSoundSource.tvTitle.text = SISettingDialog.getTitle(1)
        layoutSoundSource.tvValue.text = getTvValueContent(1)
        layoutSoundSource.root.setOnClickListener {
            showSettingDialog(1, layoutSoundSource.tvValue)
        }
        val layoutSubtitleMode = dataBinding.layoutSubtitleMode
        layoutSubtitleMode.tvTitle.text = SISettingDialog.getTitle(2)
        layoutSubtitleMode.tvValue.text = getTvValueContent(2)
        layoutSubtitleMode.root.setOnClickListener {
            showSettingDialog(2, layoutSubtitleMode.tvValue)
        }
        //原文注释按钮
        val layoutSubtitleContent= dataBinding.layoutSubtitleContent
        layoutSubtitleContent.tvTitle.text = SISettingDialog.getTitle(3)
        layoutSubtitleContent.tvValue.text = getTvValueContent(3)
        layoutSubtitleContent.root.setOnClickListener {
            showSettingDialog(3, layoutSubtitleContent.tvValue)
        }
        // 悬浮窗-悬浮字体大小
        val layoutFloatSize = dataBinding.layoutFloatSize
        layoutFloatSize.tvTitle.text = SISettingDialog.getTitle(4)
        layoutFloatSize.tvValue.text = getTvValueContent(4)
        layoutFloatSize.root.setOnClickListener {
            showSettingDialog(4, layoutFloatSize.tvValue)
        }
        // 悬浮窗-窗口透明度
        val layoutFloatTransparency = dataBinding.layoutFloatTransparency
        layoutFloatTransparency.tvTitle.text = SISettingDialog.getTitle(5)
        layoutFloatTransparency.tvValue.text = getTvValueContent(5)
        layoutFloatTransparency.root.setOnClickListener {
            showSettingDialog(5, layoutFloatTransparency.tvValue)
        }
        EventBusUtils.observeEvent(
            "refresh_si_setting_time_show",
            Int::class.java,
            this
        ){
            launch(Dispatchers.Main){
                // The event carries seconds just used; passing them as addTime lets a logged-in
                // total grow locally without asking the server.
                initTimeControl(it)
            }
        }
        //刷新设置Item的值
        EventBusUtils.observeEvent(
            "refresh_si_setting_show",
            Int::class.java,
            this
        ){
            // Index 1 (sound source) has no branch, so an event with 1 or any value outside 0 to 5
            // changes nothing.
            when(it){
                0 -> {//字幕语言
                    dataBinding.layoutTranslateLang.tvValue.text = getTvValueContent(0)
                }
                2 -> {//双语/单语
                    dataBinding.layoutSubtitleMode.tvValue.text = getTvValueContent(2)
                }
                3 -> {//原文注释
                    dataBinding.layoutSubtitleContent.tvValue.text = getTvValueContent(3)
                }
                4 -> {//悬浮窗-悬浮字体大小
                    dataBinding.layoutFloatSize.tvValue.text = getTvValueContent(4)
                }
                5 -> {//悬浮窗-窗口透明度
                    dataBinding.layoutFloatTransparency.tvValue.text = getTvValueContent(5)
                }
            }
        }
        initReceiver()
    }
    private fun initReceiver(){
        loginReceiver = LoginReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("fresh")
        registerReceiver(loginReceiver,intentFilter)
    }
    /**
     * A totalTime of -1 means unlimited: the label shows "限时免费" and recording is allowed. Any
     * other total draws a progress bar and decides enableState from use against total and
     * needUpdate.
     */
    fun updateTimeUI(useTime : Int, totalTime : Int, needUpdate : Boolean){
        currentNeedUpdate = needUpdate
        dataBinding.tvTimeUse.text = formatMillisecondsToTime(useTime)
        if(totalTime == -1){
            dataBinding.tvTimeRemaining.text = " / ∞"
            dataBinding.progressBar.progress = 0
            dataBinding.tvTimeControl.text = "限时免费"
            dataBinding.tvTimeControl.visibility = View.VISIBLE
            dataBinding.tvTimeControl.setBackgroundResource(R.drawable.s1)
            dataBinding.tvTimeControl.setTextColor(Color.WHITE)
            dataBinding.tvTimeControl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            enableState = 1
        } else{
            dataBinding.tvTimeControl.setTextColor(resources.getColor(R.color.de))
            dataBinding.tvTimeControl.setBackgroundResource(R.drawable.qt)
            dataBinding.tvTimeControl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.a0r, 0)
            dataBinding.tvTimeRemaining.text = " / " + formatMillisecondsToTime(totalTime)
            // Example: useTime 300 and totalTime 1200 give 25; a total of 0 gives 0 instead of
            // dividing by zero, and coerceIn keeps overuse at 100.
            val percentage = if (totalTime > 0) {
                ((useTime.toFloat() / totalTime) * 100).toInt().coerceIn(0, 100)
            } else {
                0
            }
            dataBinding.progressBar.progress = percentage
            // Reaching the total blocks recording only when the server also sets needUpdate; then
            // enableState becomes 2 and the start button shows the update dialog.
            if(useTime >= totalTime && needUpdate){
                dataBinding.tvTimeControl.text = "获取更多时长"
                dataBinding.tvTimeControl.visibility = View.VISIBLE
                enableState = 2
            } else {
                // With a total of 0 and no needUpdate, neither the label's visibility nor
                // enableState changes, so both keep their earlier values.
                if(totalTime > 0) {
                    dataBinding.tvTimeControl.visibility = View.GONE
                    enableState = 1
                }
            }
        }
    }
    /**
     * 检查并恢复未同步的录制时长
     * 如果检测到未同步的时长，尝试进行同步
     */
    private fun checkAndRecoverUnsyncedDuration(): Boolean {
        // The key holds seconds from a recording not yet counted; 0 or less means nothing to
        // recover, and the caller then draws the panel itself.
        val unsyncedDuration = SpUtils.getValue("si_recording_duration_unsynced", 0)
        if (unsyncedDuration <= 0) {
            return false
        }
        KLog.d("检测到未同步的录制时长: ${unsyncedDuration}秒")
        val isLogin = BaseUtils.isLogin()
        if (isLogin) {
            // Logged in: the seconds are sent to the server, and the panel is redrawn from its
            // data once the callback arrives.
            SIHttpHelper.getInstance().postAddTime(unsyncedDuration) { success, code ->
                KLog.d("postAddTime回调: success=$success, code=$code")
                launch(Dispatchers.Main){
                    // The stored value is cleared whatever success or code report, so these
                    // seconds are not sent again on the next visit.
                    SpUtils.putValue("si_recording_duration_unsynced", 0)
                    initTimeControl()
                }
            }
            return true
        } else {
            val currentTime = SpUtils.getValue("si_use_time", 0)
            // Logged out: e.g. si_use_time 400 plus 90 unsynced becomes 490, the value
            // initTimeControl compares with the 600-second cap.
            val totalTime = currentTime + unsyncedDuration
            SpUtils.putValue("si_use_time", totalTime)
            val currentUseTimeAdd = SpUtils.getValue("si_use_time_add", 0)
            val newUseTimeAdd = currentUseTimeAdd + unsyncedDuration
            // The same seconds are also added to a separate running total, si_use_time_add.
            SpUtils.putValue("si_use_time_add", newUseTimeAdd)
            KLog.d("未登录，添加到本地使用时长: ${unsyncedDuration}秒，累计总时长: ${totalTime}秒")
            SpUtils.putValue("si_recording_duration_unsynced", 0)
            initTimeControl()
            return true
        }
    }
    /**
     * Stays 0 until a time path sets it, for example while getUseTimeInfo is pending or if it
     * returns a code other than 1; the start button then asks the user to wait.
     */
    private var enableState = 0
    // 0初始化未成功
    // 1可以录制
    // 2登录需要更新
    // 3未登录要登录
    fun initTimeControl(addTime : Int = 0){
        // Login state picks the source of the numbers: server or cached login values when logged
        // in, the local count when logged out.
        val isLogin = BaseUtils.isLogin()
        if(isLogin){
            // Adds time to the cached login usage and redraws with the cached total (default -1,
            // unlimited) and the last needUpdate, with no network call.
            if(addTime > 0){
                val currentUseTimeLogin = SpUtils.getValue("si_use_time_login", 0)
                val totalTimeLogin = SpUtils.getValue("si_total_time_login", -1)
                val newUseTimeLogin = currentUseTimeLogin + addTime
                SpUtils.putValue("si_use_time_login", newUseTimeLogin)
                updateTimeUI(newUseTimeLogin, totalTimeLogin, currentNeedUpdate)
            } else{
                SIHttpHelper.getInstance().getUseTimeInfo { code, _, useTime, totalTime, needUpdate ->
                    if(code == 1){
                        // Only code 1 redraws; other codes leave the panel and enableState
                        // unchanged.
                        updateTimeUI(useTime, totalTime, needUpdate)
                    }
                }
            }
        } else{
            dataBinding.tvTimeControl.text = "登录获取时长"
            dataBinding.tvTimeControl.visibility = View.VISIBLE
            dataBinding.tvTimeControl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.a0r, 0)
            var currentTime = SpUtils.getValue("si_use_time", 0)
            // The logged-out cap is 600 seconds, shown as " / 00:10:00". Example: 450 gives 75
            // percent and state 1; 600 or more gives state 3, so the start button asks for login.
            val percentage = ((currentTime.toFloat() / 600) * 100).toInt().coerceIn(0, 100)
            val useTimeFormat = formatMillisecondsToTime(currentTime)
            dataBinding.progressBar.progress = percentage
            dataBinding.tvTimeUse.text = useTimeFormat
            dataBinding.tvTimeRemaining.text = " / 00:10:00"
            if(currentTime >= 600){
                enableState = 3
            } else{
                enableState = 1
            }
        }
        // The listener is set again on every call. Logged in, a tap acts only in state 2; logged
        // out, it always opens login.
        dataBinding.tvTimeControl.setOnClickListener {
            if(CommonUtils.fastClick()) return@setOnClickListener
            val isLogin = BaseUtils.isLogin()
            if(isLogin){
                if(enableState == 2){
                    showTimeLimitDialogForLogin()
                }
            } else {
                BaseUtils.doLogin(mContext)
            }
        }
    }
    private fun formatMillisecondsToTime(milliseconds: Int): String {
        // Treats the input as a count of seconds: 3725 gives 1 hour, 2 minutes and 5 seconds,
        // shown as 01:02:05.
        val hours = milliseconds / 3600
        val minutes = (milliseconds % 3600) / 60
        val seconds = milliseconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
    private fun getTvValueContent(type: Int): String {
        // Builds the option list for the row index and returns the value half of the pair chosen
        // as the default selection, which is the text the row displays.
        val options = SISettingDialog.createOptions(type)
        val (_, optionValue) = SISettingDialog.getDefaultSelectedIndex(type, options)
        return optionValue
    }
    private fun showSettingDialog(type: Int, tvValue: TextView) {
        // While recording is in progress, settings can only be changed from the floating window,
        // so no dialog opens here.
        if(SIRecordingManager.viewModel.getRecordingState()){
            KToast.show(mContext, "录制过程中请在悬浮窗设置中修改配置项")
            return
        }
        val settingDialog = SISettingDialog(type)
        settingDialog.setOnItemSelectedListener { optionValue ->
            tvValue.text = optionValue
        }
        // Every row uses the same fragment tag, whatever its type.
        settingDialog.show(supportFragmentManager, "translateLanguage")
    }
    /**
     * 检查音源设置并启动录制页面
     */
    private fun checkAudioSourceAndStart() {
        if(SIRecordingManager.viewModel.getRecordingState()){
            KToast.show(mContext, "正在翻译中")
            return
        }
        // State 1 is the only one that falls through to start; 0, 2 and 3 show a toast, the update
        // dialog or login.
        when (enableState) {
            0 -> {
                KToast.show(mContext, "请等待本地配置完成")
                return
            }
            2 -> {
                showTimeLimitDialogForLogin()
                return
            }
            3 -> {
                BaseUtils.doLogin(mContext)
                return
            }
        }
        val soundSourceId = SpUtils.getValue("si_source", 0)
        // Sound source 1 records system audio, which needs the screen-capture grant before
        // SIActivity opens; any other value opens it directly.
        if (soundSourceId == 1) {
            requestMediaProjectionPermission()
        } else {
            startActivity(Intent(this, SIActivity::class.java))
        }
    }
    /**
     * 请求屏幕录制权限（用于系统声音录制）
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun requestMediaProjectionPermission() {
        // The runtime check stands beside @RequiresApi, so older systems get a toast instead of a
        // call they do not support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val projectionManager = mediaProjectionManager
            if (projectionManager != null) {
                val captureIntent = projectionManager.createScreenCaptureIntent()
                mediaProjectionLauncher.launch(captureIntent)
            } else {
                KToast.show(mContext, "无法获取屏幕录制服务")
            }
        } else {
            KToast.show(mContext, "当前系统版本不支持系统声音录制")
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in initReceiver.
        unregisterReceiver(loginReceiver)
    }
    /**
     * 清理si目录下的子目录
     * 保留5个子目录，删除其余的旧目录
     */
    private fun cleanupSegmentDirectories() {
        // Runs on the IO dispatcher so file deletion stays off the main thread; any failure is
        // logged and the screen is unaffected.
        launch(Dispatchers.IO) {
            try {
                val siBaseDir = File(externalCacheDir, "si")
                if (!siBaseDir.exists() || !siBaseDir.isDirectory) {
                    KLog.d("SISettingActivity", "分段目录不存在，跳过清理")
                    return@launch
                }
                val subDirs = siBaseDir.listFiles()?.filter { it.isDirectory } ?: emptyList()
                if (subDirs.size <= 5) {
                    KLog.d("SISettingActivity", "子目录数量(${subDirs.size})不超过5个，无需清理")
                    return@launch
                }
                // Sorting newest first by lastModified and dropping five keeps the five most
                // recent; e.g. eight folders leave the three oldest to delete.
                val dirsToDelete = subDirs.sortedByDescending { it.lastModified() }.drop(5)
                var deletedCount = 0
                dirsToDelete.forEach { dir ->
                    try {
                        // Only fully deleted folders are counted, so the "kept" figure in the
                        // summary log includes folders whose deletion failed.
                        if (dir.deleteRecursively()) {
                            deletedCount++
                            KLog.d("SISettingActivity", "删除旧目录: ${dir.name}")
                        } else {
                            KLog.w("SISettingActivity", "删除目录失败: ${dir.name}")
                        }
                    } catch (e: Exception) {
                        KLog.e("SISettingActivity", "删除目录失败: ${dir.name}", e)
                    }
                }
                KLog.d("SISettingActivity", "分段目录清理完成，删除目录数: $deletedCount，保留目录数: ${subDirs.size - deletedCount}")
            } catch (e: Exception) {
                KLog.e("SISettingActivity", "清理分段目录失败", e)
            }
        }
    }
    /**
     * 显示时间限制对话框（登录后的逻辑）
     */
    private fun showTimeLimitDialogForLogin() {
        val dialog = DialogA02(
            "提示",
            "已达时长上限，请更新APP后继续使用",
            "去更新",
            {
                // Sends the user to the app store.
                SIAppStoreUtils.openAppStore(this)
            },
            "取消",
            {
            }
        )
        dialog.show(supportFragmentManager, "time_limit_dialog_login")
    }
}
