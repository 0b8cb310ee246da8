/*
 * Records speech in segments, uploads each finished segment to a recognition service in strict
 * arrival order, and appends the returned text to the screen. Segments from the recorder callback
 * go into a concurrent queue, and an atomic flag lets only one upload run at a time; the service
 * callbacks clear that flag and pull the next segment. Both the upload and query callbacks can
 * update the shared sessionId, so later segments and queries reuse the server's session.
 * setupRecorderCallbacks runs in initView before any recording, and startRecording resets the
 * per-session state each time.
 */
package com.velberia.ciba.ocr.audioRealTime

import android.Manifest
import android.widget.Toast
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ocr.databinding.ActivityAudioRealTimeBinding
import com.velberia.ciba.ui.library.toast.KToast
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 实时录音识别页面
 * 负责权限处理、音频录制、上传和结果展示
 */
class AudioRealTimeActivity : BaseCoroutineActivity<ActivityAudioRealTimeBinding>() {
    
    // 录制相关
    private lateinit var audioRecorderManager: AudioRecorderManager
    private var permissionDisposable: Disposable? = null
    
    // 上传相关
    private lateinit var audioUploadService: AudioUploadService
    private val uploadQueue = ConcurrentLinkedQueue<AudioSegment>()
    private val isUploading = AtomicBoolean(false)
    
    // 会话相关
    private var sessionId: String? = null

    
    /**
     * Created on first access, which happens when startRecording passes it to the recorder; mkdirs
     * runs only if the folder is missing.
     */
    private val outputDir: File by lazy {
        File(getExternalFilesDir(null), "audio_recordings").apply {
            if (!exists()) mkdirs()
        }
    }
    
    // 查询相关
    private var queryJob: Job? = null
    
    private var isRecording = false

    /**
     * Sent with every upload; the switch button refuses changes while recording, so all segments
     * of one session use the same direction.
     */
    private var isZh2En = true
    
    override fun initView() {
        audioRecorderManager = AudioRecorderManager.getInstance()
        audioUploadService = DefaultAudioUploadService()
        
        // 设置初始文本
        dataBinding.tv.text = "点击按钮开始说话"
        
        // 按钮点击事件
        dataBinding.btn.setOnClickListener {
            if (isRecording) {
                // 录音中点击则停止
                stopRecording()
            } else {
                // 否则申请权限并开始录音
                requestPermissionAndStartRecording()
            }
        }

        dataBinding.btSwitchLan.setOnClickListener {
            if (isRecording) {
                KToast.show(mContext, "别点!!!")
                return@setOnClickListener
            }
            isZh2En = !isZh2En
            if (isZh2En) {
                dataBinding.btSwitchLan.text = "中-英"
            } else {
                dataBinding.btSwitchLan.text = "英-中"
            }
        }
        
        // 设置录制回调
        setupRecorderCallbacks()
    }
    
    override fun getLayout(): Int {
        return com.velberia.R.layout.activity_audio_real_time
    }
    
    /**
     * 请求权限并开始录音
     */
    private fun requestPermissionAndStartRecording() {
        // requestEach emits one result per requested permission, so with only RECORD_AUDIO the
        // subscriber runs once per tap; the rationale branch covers a plain denial, and else
        // covers a denial the system will no longer prompt for.
        permissionDisposable = RxPermissions(this)
            .requestEach(Manifest.permission.RECORD_AUDIO)
            .subscribe { permission ->
                when {
                    permission.granted -> {
                        startRecording()
                    }
                    permission.shouldShowRequestPermissionRationale -> {
                        Toast.makeText(this, "需要录音权限才能使用此功能", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        Toast.makeText(this, "请在设置中授予录音权限", Toast.LENGTH_SHORT).show()
                    }
                }
            }
    }
    
    /**
     * 开始录音
     */
    private fun startRecording() {
        isRecording = true
        // A null session makes the first upload start a new one; its response then fills
        // sessionId.
        sessionId = null
        uploadedSegments = 0
        totalSegments = 0
        isUploading.set(false)
        uploadQueue.clear()
        dataBinding.btn.text = "结束说话"
        dataBinding.tv.text = "正在录音中..."
        dataBinding.tvContent.text = ""
        
        // 开始录制
        audioRecorderManager.startRecording(outputDir)
        
        // 开始定期查询
        startQueryPolling()
    }
    
    /**
     * 停止录音
     */
    fun stopRecording() {
        // Cleared before the recorder is stopped so the segment it delivers afterwards sees
        // isRecording false and is flagged as the last one.
        isRecording = false
        dataBinding.btn.text = "点击说话"
        dataBinding.tv.text = "录音已停止"
        
        // 停止定期查询
        stopQueryPolling()
        
        // 停止录制
        audioRecorderManager.stopRecording()
    }
    
    /**
     * 设置录制回调
     */
    private fun setupRecorderCallbacks() {
        // isLastSegment is decided by isRecording when the segment arrives, not when it was
        // recorded, so only segments delivered after stopRecording are marked last.
        audioRecorderManager.setOnAudioSegmentReady { file, startSecond, endSecond ->
            totalSegments++
            val isLastSegment = !isRecording // 如果已停止录制，这是最后一段
            val segment = AudioSegment(file, startSecond, endSecond, isLastSegment)
            uploadQueue.offer(segment)
            processUploadQueue()
        }
        
        // Wrapped in runOnUiThread because the toast and the button and text updates in
        // stopRecording need the main thread; stopping only when still recording avoids running
        // stopRecording twice.
        audioRecorderManager.setOnError { error ->
            runOnUiThread {
                Toast.makeText(this, "录制错误: $error", Toast.LENGTH_SHORT).show()
                if (isRecording) {
                    stopRecording()
                }
            }
        }
    }
    
    /**
     * 处理上传队列，保证上传顺序
     */
    fun processUploadQueue() {
        // 如果已经在上传中或队列为空，直接返回
        if (isUploading.get() || uploadQueue.isEmpty()) {
            // Fast exit; the compareAndSet below is what decides between callers racing from the
            // recorder and the upload callbacks.
            return
        }
        
        // 原子操作：检查并设置 isUploading 为 true
        if (!isUploading.compareAndSet(false, true)) {
            return
        }
        
        // 从队列中取出一个片段
        val segment = uploadQueue.poll()
        // Another caller may have drained the queue between isEmpty and poll, so the flag is
        // released to keep later segments from being blocked.
        if (segment == null) {
            isUploading.set(false)
            return
        }
        
        // 开始上传
        launch {
            // The flag is not cleared when this coroutine ends; only the upload callbacks clear
            // it, so the next segment waits for the service's answer.
            uploadAudioSegment(segment.file, segment.startSecond, segment.endSecond, segment.isLastSegment)
        }
    }
    
    /**
     * 音频片段数据类
     */
    private data class AudioSegment(
        val file: File,
        val startSecond: Int,
        val endSecond: Int,
        val isLastSegment: Boolean
    )
    
    private var uploadedSegments = 0  // 已上传的片段数
    private var totalSegments = 0     // 总片段数

    /**
     * 上传音频片段
     */
    suspend fun uploadAudioSegment(audioFile: File, startSecond: Int, endSecond: Int, isLastSegment: Boolean) {
        // sessionId is read at call time; because uploads run one at a time, segment 2 is sent
        // only after segment 1's onSuccess has stored the returned id, e.g. null on the first
        // call, then "s1" on the next.
        audioUploadService.uploadAudioSegment(
            audioFile = audioFile,
            sessionId = sessionId,
            isLastSegment = isLastSegment,
            isZh2En = isZh2En,
            callback = object : AudioUploadService.UploadCallback {
                override fun onSuccess(response: String?) {
                    if (response != null) {
                        sessionId = response
                    }

                    uploadedSegments++

                    if (isLastSegment) {
                        // Polling has already ended by the time the last segment uploads, so one
                        // query is made here to fetch the final text.
                        queryResult()
                    }

                    // 标记当前上传已完成，并继续处理队列中的下一个
                    isUploading.set(false)
                    processUploadQueue()
                }

                // A failed segment is dropped and not retried; releasing the flag lets the rest of
                // the queue continue.
                override fun onError(error: String) {
                    if (isLastSegment) {
                        queryResult()
                    }

                    // 即使失败也要继续处理队列（避免队列卡住）
                    isUploading.set(false)
                    processUploadQueue()
                }
            }
        )
    }
    

    
    /**
     * 开始定期查询结果
     */
    private fun startQueryPolling() {
        stopQueryPolling()
        queryJob = launch {
            // The delay comes first, so the first query runs about a second after start;
            // iterations before any upload returns a session skip the query.
            while (isActive && isRecording) {
                delay(1000L)
                KLog.d("000开始查询结果... "+ isRecording + " "+ sessionId)
                if (isRecording && !sessionId.isNullOrEmpty()) {
                    KLog.d("111开始查询结果... "+ isRecording + " "+ sessionId)
                    queryResult()
                }
            }
        }
    }
    
    /**
     * 查询转换结果
     */
     fun queryResult() {
        // 尚无会话时无可查询的结果
        val currentSessionId = sessionId ?: return
        audioUploadService.queryResult(currentSessionId, object : AudioUploadService.QueryCallback {
            override fun onSuccess(result: String, newSessionId: String?) {
                // Runs on the main thread because it writes the text view; a non-null newSessionId
                // replaces the current session for later uploads and queries.
                runOnUiThread {
                    if (newSessionId != null) {
                        sessionId = newSessionId
                    }
                    if (result.isNotEmpty()) {
                        val tv = dataBinding.tvContent.text.toString()
                        // Appends instead of replacing, so each non-empty result adds another line
                        // under the earlier ones.
                        dataBinding.tvContent.text = "$tv\n 返回数据：$result "
                    }
                }
            }

            override fun onError(error: String) {
            }
        })
    }
    
    /**
     * 停止定期查询
     */
    private fun stopQueryPolling() {
        // Cancelling takes effect at the delay call inside the polling loop, so a query already
        // started in that iteration can still run.
        queryJob?.cancel()
        queryJob = null
    }
    
    override fun onDestroy() {
        super.onDestroy()
        permissionDisposable?.dispose()
        stopQueryPolling()
        uploadQueue.clear()
        // Only the recorder is stopped here; stopRecording is not called because it also updates
        // views of the activity being destroyed.
        if (isRecording) {
            audioRecorderManager.stopRecording()
        }
    }
}
