/*
 * Runs a simultaneous-interpretation recording session: it starts, pauses and stops the shared
 * AudioRecorderManager, queues each audio segment the recorder delivers and uploads them one at a
 * time through SIHttpHelper, polls for translation results once per second, and counts elapsed
 * seconds for display and usage limits. The counter playTimeSeconds is shared state: it stamps
 * segments, feeds checkTimeLimit, is persisted to SpUtils and is added to stored usage on stop.
 * sessionId stays empty until the first successful upload returns one, and only then do result
 * queries run. initRecorder must be called before any start, pause or stop, and stopRecording
 * resets data only after the upload queue has drained.
 */
package com.velberia.si.audio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.si.model.AudioVadVoBean
import com.velberia.si.utils.SIHttpHelper
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 同声传译录制 ViewModel
 * - 管理翻译文字结果和播放时间
 * - 管理录音器和音频片段上传队列
 * - 管理结果查询轮询
 * 不包含播放相关逻辑
 * 
 * 注意：
 * - 录音状态通过 recordingState (Boolean) 管理
 */
class SIRecordingViewModel(application: Application) : AndroidViewModel(application) {

    // ==================== 录音器 ====================
    
    private lateinit var audioRecorderManager: AudioRecorderManager

    // 音频片段上传队列
    private val uploadQueue = ConcurrentLinkedQueue<AudioSegment>()
    /**
     * Single-flight flag for uploads: processUploadQueue sets it with compareAndSet before polling
     * a segment, and only the upload callback clears it, so at most one upload is in flight and
     * segments go out in queue order.
     */
    private val isUploading = AtomicBoolean(false)

    // 音频文件目录（片段输出目录、线上/完整音目录，由 Activity 传入）
    private var segmentBaseDir: File? = null
    /**
     * Both directories stay null until initRecorder; if either is missing, startRecording posts an
     * error and returns without recording.
     */
    private var fullAudioDir: File? = null

    // 语言方向：true=中译英，false=英译中
    private var isZh2En = true

    // ========== 对外接口：LiveData ==========
    
    /**
     * LiveData: Boolean
     * - true: 正在录制
     * - false: 已停止
     */
    val recordingState = MutableLiveData(false)
    /** LiveData: 错误信息 */
    val errorMessage = MutableLiveData<String?>(null)
    /** LiveData: 音频地址 */
    val audioVadVoBeanList = MutableLiveData<List<AudioVadVoBean>>(listOf())
    /** LiveData: 格式化的播放时间 "MM:SS" */
    val playTimeFormatted = MutableLiveData("00:00")

    /**
     * 设置同传模块事件，主页感知并弹窗
     */
    val timeLimitEvent = MutableLiveData<Int?>(null)
    /**
     * timeLimitEvent carries 1 for the logged-out local limit or 2 for the logged-in server limit,
     * the same codes checkTimeLimit returns; maxDurationReachedEvent is posted true at the
     * 1800-second cap; neither is set back to null in this class.
     */
    val maxDurationReachedEvent = MutableLiveData<Boolean?>(null)

    // 暂停后10分钟自动关闭
    var pauseTimeoutJob: Job? = null
    /**
     * 10 * 60 * 1000 = 600,000 ms, the delay used by schedulePauseAutoStopIfPaused.
     */
    private val PAUSE_AUTO_STOP_MS = 10 * 60 * 1000L
    val pauseTimeoutExitEvent = MutableLiveData<Boolean?>(null)

    // ========== 本地时间计数器（用于实时显示，秒） ==========
    
    private var playTimeSeconds = 0
    /**
     * Holds the playTimeSeconds value at the last write of "si_recording_duration_unsynced"; the
     * counter writes again once the difference reaches SAVE_DURATION_INTERVAL_SECONDS.
     */
    private var lastSaveTime = 0 // 上次保存的时间（用于判断是否需要保存）
    private var playTimeJob: Job? = null
    
    // ==================== 常量 ====================
    
    // 最大录制时长（秒）
    private val MAX_RECORDING_DURATION_SECONDS = 1800 // 30 分钟 = 1800 秒
    
    // 保存时长的间隔（秒）- 每 2 秒保存一次
    private val SAVE_DURATION_INTERVAL_SECONDS = 2

    
    // ==================== 状态变量 ====================
    
    var sessionId: String? = null
    /**
     * Tells startRecording whether to resume (keep sessionId, queue and counter) or begin fresh
     * (reset them).
     */
    var wasPaused = false  // 标记是否处于暂停状态
    var uploadedSegments = 0  // 已上传的片段数
    var totalSegments = 0

    /**
     * The synchronous flag the polling and counter loops read; recordingState mirrors it through
     * postValue, so observers see changes later than this field does.
     */
    var isRecording: Boolean = false  // 实际的录制状态
    
    // 标记是否因录制时长达到上限而停止
    private var stoppedByMaxDuration = false

    // ==================== 初始化和清理 ====================
    

    /**
     * 初始化录音器（由 Activity 传入片段输出目录、线上/完整音目录）
     * 
     * @param segmentBaseDir 片段输出目录
     * @param fullAudioDir 线上/完整音目录
     */
    fun initRecorder(segmentBaseDir: File, fullAudioDir: File) {
        this.segmentBaseDir = segmentBaseDir
        this.fullAudioDir = fullAudioDir
        // audioRecorderManager is lateinit, so calling startRecording, pauseRecording or
        // stopRecording before this line throws UninitializedPropertyAccessException.
        audioRecorderManager = AudioRecorderManager.getInstance()
        setupRecorderCallbacks()
    }

    /**
     * 设置录音器回调
     */
    private fun setupRecorderCallbacks() {
        // 音频片段就绪回调
        audioRecorderManager.setOnAudioSegmentReady { segment ->
            totalSegments++

            // 补充暂停时间
            if (!segment.isLastSegment) {
                // Non-last segments are stamped with the counter value at delivery; the last
                // segment keeps the totalSeconds the recorder supplies, which stopRecording passes
                // in as finalTime.
                segment.totalSeconds = playTimeSeconds
            }
            // If an upload is already in flight, processUploadQueue returns at once, and this
            // segment is picked up when that upload's callback calls processUploadQueue again.
            uploadQueue.offer(segment)
            processUploadQueue()
        }

        // 完整音频就绪回调（暂不处理）
        audioRecorderManager.setOnFullAudioReady { fullAudioFile ->
            KLog.d("完整音频已保存: ${fullAudioFile.absolutePath}, 大小: ${fullAudioFile.length()}字节")
        }

        // 错误回调
        audioRecorderManager.setOnError { error ->
            errorMessage.postValue("录制错误: $error")
            // 如果正在录制，尝试停止
            if (isRecording) {
                // The empty reason makes reportSiEnd return without sending an end event.
                stopRecording("")
            }
        }
    }

    // ==================== 录音器控制 ====================
    

    /**
     * 开始录音
     * Activity 只管调用此方法，ViewModel 完全处理所有逻辑
     * 多轮对话时自动保留历史记录
     */
    fun startRecording() {
        // 用户操作视为活动，重置暂停超时计时
        cancelPauseTimeoutJob()

        // 新会话开始时，重置录制时长达到上限标志
        if (!wasPaused) {
            // A fresh start clears the cap flag and only a resume keeps it, so the check below can
            // only block a resume.
            stoppedByMaxDuration = false
        }
        // 检查录制时长是否已达上限
        if (stoppedByMaxDuration) {
            // 通知Activity录制时长已达上限，让其输出结果并跳转
            maxDurationReachedEvent.postValue(true)
            // Returns before any state changes, so nothing is started.
            return
        }
        // 检查时间限制 - 如果超限，checkTimeLimit 会发送事件，我们不启动录制
        if (checkTimeLimit(true) > 0) return

        val baseDir = segmentBaseDir ?: run {
            errorMessage.postValue("输出目录未初始化")
            return
        }
        val fullDir = fullAudioDir ?: run {
            errorMessage.postValue("输出目录未初始化")
            return
        }

        // 设置录制状态并启动录制
        isRecording = true
        // isRecording is set before the polling and counter jobs launch, because both loops exit
        // at once while it is false.
        recordingState.postValue(true)

        // 只有在新开始时（非从暂停状态恢复）才重置数据
        if (wasPaused) {
            // 从暂停状态恢复，只重置暂停标志
            wasPaused = false
        } else {
            // 新开始，重置所有数据
            sessionId = null
            // A fresh start resets counters and the queue but, unlike resetData, leaves
            // audioVadVoBeanList and errorMessage alone, so earlier results stay visible across
            // rounds.
            uploadedSegments = 0
            totalSegments = 0

            // 清空上传队列
            uploadQueue.clear()
            isUploading.set(false)
            playTimeSeconds = 0
            lastSaveTime = 0
        }

        // The queue is cleared above before the recorder starts, so segments from this session are
        // never dropped by that clear.
        audioRecorderManager.startRecording(baseDir, fullDir)

        // 启动查询轮询
        startQueryPolling()

        // 启动播放时间计数器
        startPlayTimeCounter()
    }

    /**
     * 暂停录音
     */
    fun pauseRecording() {
        // 设置暂停状态
        wasPaused = true

        // 设置录制状态为 false
        isRecording = false
        // The counter is stopped with resetTime false, so playTimeSeconds is kept and a resume
        // continues from the same second.
        recordingState.postValue(false)

        // 停止查询轮询和播放时间计数器（保持时间不清零）
        stopQueryPolling()
        stopPlayTimeCounter(false)
        // 暂停录音器
        audioRecorderManager.pauseRecording()

        // 暂停后10分钟自动关闭
        schedulePauseAutoStopIfPaused()
    }

    /**
    同传结束上报事件
     */
    private fun reportSiEnd(endType:String){
        // Calls with an empty reason, from the error callback and from checkTimeLimit, send no
        // event; "timeout" and other non-empty reasons do.
        if (endType.isEmpty()){
            return
        }
        val type = SpUtils.getValue("si_text_content", 0)
        // 1 maps to "s" and 2 to "t"; any other stored value, including the default 0, maps to
        // "s_t".
        val context = when(type) {
            1 -> "s"
            2 -> "t"
            else -> "s_t"
        }
        val mode = SpUtils.getValue("si_text_mode", 0)
        // Only 1 maps to "separate"; every other value reports "combine".
        val method = when(mode){
            1 -> "separate"
            else -> "combine"
        }
        val eventParcel = EventParcel.newBuilder()
        eventParcel.eventName("translation2023_simultaneous_end")
        eventParcel.eventType(EventType.GENERAL)
        eventParcel.eventParam("context", context)
        // Read before stopRecording stops the counter, so this is the full elapsed time, including
        // time before any pause.
        eventParcel.eventParam("duration",playTimeSeconds)
        eventParcel.eventParam("end_mode",endType)
        eventParcel.eventParam("method",method)
        KsoStatic.onEvent(eventParcel.build())
    }
    

    /**
     * 停止录音 - 先停止录音，再异步等待上传完成后重置数据
     */
    fun stopRecording(stopReason:String) {
        // Must run first, because stopPlayTimeCounter below may zero playTimeSeconds.
        reportSiEnd(stopReason)
        // 用户主动停止，取消暂停超时任务
        cancelPauseTimeoutJob()

        // Cleared so that the next startRecording is treated as a fresh start.
        wasPaused = false  // 清除暂停标志

        // 统计本地计时
        val finalTime = playTimeSeconds

        // 未登录时累计使用时长
        if (finalTime > 0 && !BaseUtils.isLogin()) {
            // When logged out, the session's seconds are added to both "si_use_time", which the
            // limit checks compare with 600, and "si_use_time_add"; for example 420 stored plus 95
            // now gives 515.
            val currentTotal = SpUtils.getValue("si_use_time", 0)
            SpUtils.putValue("si_use_time", currentTotal + finalTime)
            SpUtils.putValue("si_use_time_add", SpUtils.getValue("si_use_time_add", 0) + finalTime)
            KLog.d("本次录制时长: ${finalTime}秒，累计总时长: ${currentTotal + finalTime}秒")
        }

        // 正常停止录制，清空未同步时长
        SpUtils.putValue("si_recording_duration_unsynced", 0)
        KLog.d("正常停止录制，清空未同步时长")

        // 停止计时；非因录制时长上限停止时清零时间
        stopPlayTimeCounter(!stoppedByMaxDuration)

        // 先停止录音并发送终止信号（录音回调会设置 totalSegments，包含最后一个片段）
        // 即使没有录音，stopRecording 也会发送终止信号
        if (!isRecording) {
            // 如果没有在录音，直接调用 stopRecording 让它处理终止信号
            audioRecorderManager.stopRecording(finalTime)
        } else {
            // When not recording (paused or already stopped), polling was already stopped by
            // pauseRecording; both branches pass finalTime to the recorder.
            isRecording = false
            // 更新录制状态
            recordingState.postValue(false)
            
            // 停止查询轮询
            stopQueryPolling()
            audioRecorderManager.stopRecording(finalTime)
        }

        // 异步等待所有上传完成后再重置数据
        viewModelScope.launch {
            // 等待所有上传完成
            while (isUploading.get() || uploadQueue.isNotEmpty()) {
                // Polls every 100 ms; resetData runs only once no upload is in flight and the
                // queue is empty.
                delay(100)
            }

            resetData()
        }
    }

    /**
     * 清空翻译结果，用于新会话开始时
     * 不停止查询轮询
     */
    fun clearTranslationResultForNewSession() {
        // Uses setValue rather than postValue, so it must be called on the main thread, where
        // LiveData allows setValue.
        audioVadVoBeanList.value = listOf()
    }

    /**
     * 重置所有数据
     */
    fun resetData() {
        // Clearing sessionId here makes any queryResult callback still pending for the old session
        // drop its result.
        sessionId = null
        uploadedSegments = 0
        totalSegments = 0

        // 清空上传队列
        uploadQueue.clear()
        isUploading.set(false)
        playTimeSeconds = 0
        // After a stop at the 1800-second cap, the shown time and results are kept so they can
        // still be displayed.
        if (!stoppedByMaxDuration) {
            // 清空显示数据
            playTimeFormatted.postValue("00:00")
            audioVadVoBeanList.postValue(listOf())
        }
        errorMessage.postValue(null)
    }

    // ==================== 结果查询（智能轮询） ====================
    
    private var queryJob: Job? = null

    /**
     * 启动数据查询轮询（每 1 秒检查一次）
     */
    private fun startQueryPolling() {
        // Cancels any earlier poller so only one loop runs.
        stopQueryPolling()
        queryJob = viewModelScope.launch {
            // The condition is checked once; the loop then waits a second before its first query.
            if (isActive && isRecording){
                delay(1000) // 每 1 秒查询一次
                while (true) {
                    if (!isActive || !isRecording) {
                        break
                    }
                    // 尝试查询一次（不等待完成，在后台处理）
                    KLog.d("开始查询结果... ${isRecording} ${sessionId}")
                    if (isRecording && !sessionId.isNullOrEmpty()) {
                        // Returns as soon as the request is sent, and the response arrives in a
                        // callback, so with slow responses several queries can be outstanding.
                        queryResult()
                    }
                    // 等待下一秒
                    if (!isActive || !isRecording) {
                        break
                    }
                    delay(1000)
                }
            }
        }
    }

    /**
     * 查询同传结果
     */
    fun queryResult() {
        // Captured so the callback can tell whether the session changed while the request was
        // pending.
        val currentSessionId = sessionId ?: return
        if (currentSessionId.isEmpty()) return

        SIHttpHelper.getInstance().queryResult(currentSessionId) { code, msg, result ->
            KLog.d("查询结果: $code $msg $result")
            // 查询期间 sessionId 可能被停止录音/重置清空，避免使用已失效的 sessionId 更新 UI
            if (sessionId != currentSessionId) return@queryResult
            // Only code 1 with a non-null result replaces the whole list; any other response
            // leaves the previous list shown.
            if (code == 1 && result != null) {
                audioVadVoBeanList.postValue(result.audioVadVoList)
            }
        }
    }

    /**
     * 停止查询轮询
     */
    private fun stopQueryPolling() {
        queryJob?.cancel()
        queryJob = null
    }

    // ==================== 播放时间计数器 ====================

    /**
     * 启动播放时间计数器
     */
    private fun startPlayTimeCounter() {
        // Cancelling first ensures two loops never increment the same counter.
        playTimeJob?.cancel()
        playTimeJob = viewModelScope.launch {
            // Posts the current value at once, so a resumed session shows its kept time; 125
            // seconds shows "02:05".
            playTimeFormatted.postValue(formatPlayTime(playTimeSeconds))
            // Aligning the save mark with the current count makes the save interval count from the
            // resume point.
            lastSaveTime =  playTimeSeconds
            
            if (!isActive || !isRecording) {
                return@launch
            }
            
            // The first increment happens one second after the start.
            delay(1000) // 第一次延迟1秒后再开始计数
            
            while (isRecording) {
                // 继续累加秒数
                playTimeSeconds++
                
                // 每累计指定秒数保存一次
                val secondsSinceLastSave = playTimeSeconds - lastSaveTime
                // With an interval of 2, a count starting at 0 is saved at 2, 4, 6; after a resume
                // at 5 it is saved at 7, 9.
                if (secondsSinceLastSave >= SAVE_DURATION_INTERVAL_SECONDS) {
                    saveRecordingDurationToSP()
                    lastSaveTime = playTimeSeconds
                }
                
                // 检查时间限制
                val limitCheckResult = checkTimeLimit()
                // checkTimeLimit may itself call stopRecording or pauseRecording, which cancel
                // this job; break leaves the loop without posting the new time.
                if (limitCheckResult > 0) {
                    // 录制时长已达上限，暂停录制并显示时间不足对话框
                    break
                }
                
                // 更新显示（使用累计时间）
                playTimeFormatted.postValue(formatPlayTime(playTimeSeconds))
                
                // 等待 1 秒
                if (!isActive || !isRecording) {
                    // Checked again before waiting so a pause or stop ends the loop without
                    // another second being counted.
                    return@launch
                }
                delay(1000)
            }
        }
    }
    
    /**
     * 保存录制时长到 SP
     */
    fun saveRecordingDurationToSP() {
        // A count of zero is never written here; the stored value goes back to 0 only through
        // stopRecording.
        if (playTimeSeconds > 0) {
            SpUtils.putValue("si_recording_duration_unsynced", playTimeSeconds)
            KLog.d("保存录制时长到SP: ${playTimeSeconds}秒")
        }
    }

    /**
     * 停止播放时间计数器
     * 
     * @param resetTime 是否清零时间（默认 true，暂停时用 false 保持时间）
     */
    private fun stopPlayTimeCounter(resetTime: Boolean = true) {
        playTimeJob?.cancel()
        playTimeJob = null
        
        // 只在需要重置时清零时间
        if (resetTime) {
            // Only a stop zeroes the count; a pause passes resetTime false.
            playTimeSeconds = 0
            playTimeFormatted.postValue("00:00")
        }
    }

    /**
     * 格式化播放时间
     * ≥3600秒: "HH:MM:SS"; <3600秒: "MM:SS"
     */
    fun formatPlayTime(seconds: Int): String {
        return when {
            // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, "01:02:05"; below 3600 only
            // minutes and seconds are shown, so 125 gives "02:05".
            seconds >= 3600 -> {
                val hours = seconds / 3600
                val mins = (seconds % 3600) / 60
                val secs = seconds % 60
                // String.format without a Locale uses the default locale.
                String.format("%02d:%02d:%02d", hours, mins, secs)
            }
            else -> {
                val mins = seconds / 60
                val secs = seconds % 60
                String.format("%02d:%02d", mins, secs)
            }
        }
    }

    // ==================== 音频片段上传队列 ====================
    
    data class AudioSegment(
        val file: File?,
        val startSecond: Int,
        val endSecond: Int,
        val isLastSegment: Boolean,
        val fullAudioStartTime: String,
        var totalSeconds:Int
    )

    /**
     * 处理上传队列
     */
    fun processUploadQueue() {
        /**
         * A quick exit only; the compareAndSet below is what stops two callers that pass this
         * check together from both uploading.
         */
        if (isUploading.get() || uploadQueue.isEmpty()) {
            return
        }

        if (!isUploading.compareAndSet(false, true)) {
            return
        }

        /**
         * poll can still return null if the queue was cleared in between, for example by
         * resetData; the flag is then released.
         */
        val segment = uploadQueue.poll()
        if (segment == null) {
            isUploading.set(false)
            return
        }

        /**
         * The coroutine only sends the request; isUploading stays true until the upload callback
         * runs.
         */
        viewModelScope.launch {
            uploadAudioSegment(segment.file,segment.isLastSegment,segment.fullAudioStartTime,segment.totalSeconds)
        }
    }

    /**
     * 上传音频片段到服务器
     * 最后一个片段上传后主动查询一次结果
     */
    private suspend fun uploadAudioSegment(
        file: File?,
        isLastSegment: Boolean,
        fullAudioStartTime: String,
        totalSeconds: Int
    ) {
        // The first upload of a fresh session is sent with a null sessionId; each successful
        // upload stores the returned data as sessionId for later segments and queries.
        val currentSessionId = sessionId
        SIHttpHelper.getInstance()
            .uploadAudioSegment(file, currentSessionId,isLastSegment,isZh2En,fullAudioStartTime, totalSeconds) { code, data ->
                val success = code == 1

                if (success) {
                    sessionId = data
                    uploadedSegments++

                    if (isLastSegment){
                        // The final segment posts its totalSeconds on the event bus and triggers
                        // one more query, because polling has already stopped by then.
                        EventBusUtils.postEvent("refresh_si_setting_time_show", totalSeconds)
                        queryResult()
                    }
                } else {
                    KLog.e("上传音频片段失败: $data")
                   // A failed last segment still triggers a query so results for earlier segments
                   // are fetched.
                   if (isLastSegment){
                        queryResult()
                    }
                }
                // The flag is cleared before processUploadQueue so the next queued segment can
                // start; a failed segment is not queued again here.
                audioRecorderManager.notifyUploadComplete(success)
                isUploading.set(false)
                processUploadQueue()
            }
    }

    // ==================== 生命周期 ====================
    
    fun setLanguageDirection(isZh2En: Boolean) {
        // Read on each upload, so a change mid-session applies to the segments that follow.
        this.isZh2En = isZh2En
    }
    
    /**
     * 检查是否正在录音（供外部查询）
     */
    @JvmName("getRecordingStateValue")
    fun getRecordingState():Boolean {
        // The JvmName avoids a JVM signature clash with getRecordingState(), the getter generated
        // for the recordingState property.
        return  isRecording
    }
    
    /**
     * 检查录制时长是否已达上限
     */
    fun isAtMaxDurationReached(): Boolean {
        return stoppedByMaxDuration
    }
    
    /**
     * 设置录制时长是否已达上限（供外部设置）
     */
    fun setIsAtMaxDurationReached(reached: Boolean) {
        // startRecording clears this flag again on any fresh start.
        stoppedByMaxDuration = reached
    }

    /**
     * 取消暂停超时任务
     */
    private fun cancelPauseTimeoutJob() {
        pauseTimeoutJob?.cancel()
        pauseTimeoutJob = null
    }

    /**
     * 暂停后安排超时自动结束录制
     */
    private fun schedulePauseAutoStopIfPaused() {
        // Replaces any earlier timer so only one auto-stop is pending.
        cancelPauseTimeoutJob()
        pauseTimeoutJob = viewModelScope.launch {
            delay(PAUSE_AUTO_STOP_MS)
            if (!isActive) return@launch
            // 仍处于“已暂停且未录制”状态才结束
            if (wasPaused && !isRecording) {
                KLog.d("SIRecording", "暂停超过 ${PAUSE_AUTO_STOP_MS / (60 * 1000)} 分钟，自动结束录制")
                // Cleared first so the cancelPauseTimeoutJob inside stopRecording finds no job and
                // does not cancel this running coroutine.
                pauseTimeoutJob = null
                // The non-empty reason makes reportSiEnd send an end event with end_mode
                // "timeout".
                stopRecording("timeout")
                //通知Activity接收弹框并退出
                pauseTimeoutExitEvent.postValue(true)
            }
        }
    }

    /**
     * 检查使用时间是否超过限制
     * @param checkOnly 仅检查，不执行暂停
     * @return 0: 可以继续, 1: 本地模式超限, 2: 在线模式超限, 3: 录制时长达上限
     */
    private fun checkTimeLimit(checkOnly: Boolean = false): Int {
         val isLogin =  BaseUtils.isLogin()
        // 加上当前录制时长，判断是否达到限制（checkTimeLimit 会在每秒调用，所以这里用 >=）
        val currentRecordingTime = playTimeSeconds
        // 检查录制时长是否超过30分钟（时间较长的放前面）
        if (currentRecordingTime >= MAX_RECORDING_DURATION_SECONDS) {
            if (!checkOnly){
                // The flag is set before stopRecording so the counter is not zeroed and resetData
                // keeps the shown time and results.
                stoppedByMaxDuration = true
                stopRecording("")
                maxDurationReachedEvent.postValue(true)
            }
            return 3
        }

        if (!isLogin){
            // 未登录时：使用 SP 中的本地时间
            val useTime = SpUtils.getValue("si_use_time", 0) + currentRecordingTime
            // Stored usage plus the current session is compared with 600; 550 stored plus 50 now
            // reaches it.
            if (useTime >= 600) {
                if (!checkOnly){
                    pauseRecording()
                }
                // Posted in both modes, so the check at start also raises the limit dialog while
                // nothing is paused.
                timeLimitEvent.postValue(1)
                return 1
            }
        } else {
            // 已登录时：使用服务器时间
            val totalTime = SpUtils.getValue("si_total_time_login", -1)
            // A total of zero or less, including the default -1, means no limit is applied for
            // logged-in users.
            if (totalTime > 0) {
                val useTime = SpUtils.getValue("si_use_time_login", 0) + currentRecordingTime
                if (useTime >= totalTime) {
                    if (!checkOnly){
                        pauseRecording()
                    }
                    timeLimitEvent.postValue(2)
                    return 2
                }
            }
        }
        return 0
    }

    /**
     * 检查是否可以开始录音
     * 判断条件：录音时长是否达到上限 + 使用时间是否达到上限
     * @return true: 可以开始录音, false: 不能开始录音
     */
    fun checkTimeLimitBeforeStart(): Boolean {
        // 检查录制时长是否已达上限
        if (stoppedByMaxDuration) {
            maxDurationReachedEvent.postValue(true)
            return false
        }

        val isLogin = BaseUtils.isLogin()
        // 检查录制时长是否超过30分钟
        if (playTimeSeconds >= MAX_RECORDING_DURATION_SECONDS) {
            maxDurationReachedEvent.postValue(true)
            return false
        }

        if (!isLogin){
            // 未登录时：检查本地使用时间
            val useTime = SpUtils.getValue("si_use_time", 0)
            if (useTime >= 600) {
                timeLimitEvent.postValue(1)
                return false
            }
        } else {
            // 已登录时：检查服务器规定的使用时间
            val totalTime = SpUtils.getValue("si_total_time_login", -1)
            if (totalTime > 0) {
                val useTime = SpUtils.getValue("si_use_time_login", 0)
                if (useTime >= totalTime) {
                    timeLimitEvent.postValue(2)
                    return false
                }
            }
        }
        return true
    }

    override fun onCleared() {
        super.onCleared()

        // 计时器停止时会清零，先记下本次录制时长
        val finalTime = if (isRecording) playTimeSeconds else 0

        // 应用退出时累计使用时长（未登录时）
        if (isRecording && playTimeSeconds > 0 && !BaseUtils.isLogin()) {
            val currentTotal = SpUtils.getValue("si_use_time", 0)
            SpUtils.putValue("si_use_time", currentTotal + playTimeSeconds)
            SpUtils.putValue("si_use_time_add", SpUtils.getValue("si_use_time_add", 0) + playTimeSeconds)
            KLog.d("应用退出，本次录制时长: ${playTimeSeconds}秒，累计总时长: ${currentTotal + playTimeSeconds}秒")
        }

        stopQueryPolling()
        stopPlayTimeCounter()
        // 退出时取消暂停超时任务，避免泄漏
        cancelPauseTimeoutJob()
        // 清空队列，防止 Activity 被销毁后还有回调在处理
        uploadQueue.clear()
        // 停止录音器
        if (isRecording) {
            // The recorder is stopped only when actively recording; a paused recorder is left as
            // it is.
            audioRecorderManager.stopRecording(finalTime)
        }
    }
}
