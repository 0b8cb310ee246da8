package com.velberia.si.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.velberia.ciba.base.utils.KLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 同声传译录音器
 * - 16kHz 单声道 16bit PCM 录音
 * - 按片段输出 wav 文件（供逐段上传），同时写一份完整音频 wav
 * - 支持暂停后继续（同一会话的片段与完整音频连续）
 *
 * 回调在录音线程上调用。
 */
class AudioRecorderManager private constructor() {

    companion object {
        private const val TAG = "AudioRecorderManager"
        private const val SAMPLE_RATE = 16000
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT
        /**
         * 16-bit mono is 2 bytes per sample: 16000 × 2 = 32000 bytes per second, the unit every
         * byte-to-second conversion divides by.
         */
        private const val BYTES_PER_SECOND = SAMPLE_RATE * 2

        // 片段至少这么长才切出；上一段仍在上传时继续攒，最长不超过 MAX_SEGMENT_SECONDS
        private const val SEGMENT_SECONDS = 2
        private const val MAX_SEGMENT_SECONDS = 10

        @Volatile
        private var instance: AudioRecorderManager? = null

        @JvmStatic
        fun getInstance(): AudioRecorderManager {
            // The volatile read skips the lock once set; the second check inside stops two threads
            // from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: AudioRecorderManager().also { instance = it }
            }
        }
    }

    private var onAudioSegmentReady: ((SIRecordingViewModel.AudioSegment) -> Unit)? = null
    private var onFullAudioReady: ((File) -> Unit)? = null
    private var onError: ((String) -> Unit)? = null

    private val lock = Object()

    private var audioRecord: AudioRecord? = null
    private var recordThread: Thread? = null

    @Volatile
    private var isRecording = false
    private var isPaused = false

    // 当前会话
    private var sessionDir: File? = null
    private var fullAudioFile: File? = null
    private var fullAudioOut: FileOutputStream? = null
    private var fullAudioStartTime = ""
    private var segmentIndex = 0

    // 当前片段缓存与已录制字节数（不含暂停时间）
    private val segmentBuffer = ByteArrayOutputStream()
    private var segmentStartBytes = 0L
    private var recordedBytes = 0L

    // 上一段是否还在上传
    @Volatile
    private var uploadInFlight = false

    fun setOnAudioSegmentReady(listener: (SIRecordingViewModel.AudioSegment) -> Unit) {
        onAudioSegmentReady = listener
    }

    fun setOnFullAudioReady(listener: (File) -> Unit) {
        onFullAudioReady = listener
    }

    fun setOnError(listener: (String) -> Unit) {
        onError = listener
    }

    /**
     * 开始录音；暂停状态下调用则继续当前会话
     *
     * @param segmentBaseDir 片段输出目录（每个会话一个子目录）
     * @param fullAudioDir 完整音频目录
     */
    fun startRecording(segmentBaseDir: File, fullAudioDir: File) {
        synchronized(lock) {
            if (isRecording) return
            if (!isPaused) {
                if (!startSession(segmentBaseDir, fullAudioDir)) return
            }
            isPaused = false
            if (!startAudioRecord()) return
            isRecording = true
            // isRecording is set before the thread starts, otherwise readLoop would see false and
            // exit at once.
            recordThread = Thread({ readLoop() }, "si-audio-record").also { it.start() }
        }
    }

    /**
     * 暂停录音：停止采集，保留会话（片段与完整音频在继续后接着写）
     */
    fun pauseRecording() {
        // Called outside lock, because stopAudioRecord joins the recording thread, which takes
        // lock for each write.
        if (!isRecording) return
        stopAudioRecord()
        synchronized(lock) {
            isPaused = true
        }
    }

    /**
     * 停止录音：输出最后一个片段（即使没有音频也会发送终止信号），并完成完整音频文件
     *
     * @param totalSeconds 本次录制总时长（秒）
     */
    fun stopRecording(totalSeconds: Int) {
        val lastSegment: SIRecordingViewModel.AudioSegment
        var fullFile: File? = null
        // Capture stops first so the recording thread has finished appending before the final cut,
        // within the 1 s join limit.
        stopAudioRecord()
        synchronized(lock) {
            isPaused = false
            lastSegment = cutSegment(true, totalSeconds)
            fullAudioOut?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                    KLog.e(TAG, "close full audio failed: ${e.message}")
                }
                // Data length is the file length minus the 44-byte placeholder: 10 s of audio
                // gives a 320044-byte file and 320000 data bytes.
                fullAudioFile?.let { file ->
                    writeWavHeader(file, file.length() - 44)
                    fullFile = file
                }
            }
            fullAudioOut = null
            fullAudioFile = null
            sessionDir = null
            fullAudioStartTime = ""
        }
        // Listeners run after the lock is released, so their work never holds up the recording
        // thread's writes.
        onAudioSegmentReady?.invoke(lastSegment)
        fullFile?.let { onFullAudioReady?.invoke(it) }
    }

    /**
     * 上一个片段上传结束，允许切出下一个片段
     */
    fun notifyUploadComplete(success: Boolean) {
        if (!success) {
            KLog.d(TAG, "segment upload failed")
        }
        // Cleared even on failure, so the next segment is cut at the 2 s threshold instead of
        // waiting for the 10 s cap.
        uploadInFlight = false
    }

    private fun startSession(segmentBaseDir: File, fullAudioDir: File): Boolean {
        fullAudioStartTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val dir = File(segmentBaseDir, fullAudioStartTime)
        if (!dir.exists()) dir.mkdirs()
        if (!fullAudioDir.exists()) fullAudioDir.mkdirs()
        sessionDir = dir
        segmentIndex = 0
        segmentBuffer.reset()
        segmentStartBytes = 0L
        recordedBytes = 0L
        // A pending upload from the previous session must not hold back the first cut of this one.
        uploadInFlight = false
        return try {
            val file = File(fullAudioDir, "$fullAudioStartTime.wav")
            val out = FileOutputStream(file)
            // 先写占位头，停止时回填长度
            out.write(ByteArray(44))
            fullAudioFile = file
            fullAudioOut = out
            true
        } catch (e: Exception) {
            KLog.e(TAG, "create full audio failed: ${e.message}")
            onError?.invoke("无法创建音频文件")
            false
        }
    }

    @SuppressLint("MissingPermission")
    private fun startAudioRecord(): Boolean {
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_ENCODING)
        // getMinBufferSize returns a negative error code when this rate, channel and encoding are
        // not supported.
        if (minBuffer <= 0) {
            onError?.invoke("录音参数不支持")
            return false
        }
        return try {
            val record = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                CHANNEL_CONFIG,
                AUDIO_ENCODING,
                minBuffer * 2
            )
            // The constructor can return an uninitialized recorder instead of throwing; release
            // frees its native resources.
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                record.release()
                onError?.invoke("录音器初始化失败")
                return false
            }
            record.startRecording()
            audioRecord = record
            true
        } catch (e: Exception) {
            onError?.invoke("录音器启动失败: ${e.message}")
            false
        }
    }

    /**
     * 停止采集并等录音线程结束；不能在持有 lock 时调用（录音线程写数据要拿 lock）
     */
    private fun stopAudioRecord() {
        isRecording = false
        val thread = recordThread
        recordThread = null
        // Skipped on the recording thread itself, where a listener may call stop or pause; a
        // thread joining itself only waits out the timeout.
        if (thread != null && thread !== Thread.currentThread()) {
            try {
                thread.join(1000)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
        // Taken and cleared under lock so pause and stop cannot both stop and release the same
        // recorder.
        val record = synchronized(lock) {
            val r = audioRecord
            audioRecord = null
            r
        }
        record?.let {
            try {
                it.stop()
            } catch (e: Exception) {
                KLog.e(TAG, "stop record failed: ${e.message}")
            }
            it.release()
        }
    }

    private fun readLoop() {
        // 32000 / 10 = 3200 bytes, 100 ms of audio per read.
        val buffer = ByteArray(BYTES_PER_SECOND / 10)
        while (isRecording) {
            val record = audioRecord ?: break
            val read = record.read(buffer, 0, buffer.size)
            if (read < 0) {
                isRecording = false
                onError?.invoke("录音读取失败: $read")
                break
            }
            if (read == 0) continue
            var segment: SIRecordingViewModel.AudioSegment? = null
            synchronized(lock) {
                try {
                    fullAudioOut?.write(buffer, 0, read)
                } catch (e: Exception) {
                    KLog.e(TAG, "write full audio failed: ${e.message}")
                }
                segmentBuffer.write(buffer, 0, read)
                recordedBytes += read
                // Integer division floors: 95000 bytes since the last cut is 2 s (64000 ≤ 95000 <
                // 96000).
                val segmentSeconds = (recordedBytes - segmentStartBytes) / BYTES_PER_SECOND
                if (segmentSeconds >= MAX_SEGMENT_SECONDS ||
                    (segmentSeconds >= SEGMENT_SECONDS && !uploadInFlight)) {
                    // Passes recorded time so far, e.g. 320000 recorded bytes give 10.
                    segment = cutSegment(false, (recordedBytes / BYTES_PER_SECOND).toInt())
                }
            }
            segment?.let { onAudioSegmentReady?.invoke(it) }
        }
    }

    /**
     * 把当前缓存写成一个片段文件；缓存为空时片段文件为 null
     */
    private fun cutSegment(isLast: Boolean, totalSeconds: Int): SIRecordingViewModel.AudioSegment {
        val startSecond = (segmentStartBytes / BYTES_PER_SECOND).toInt()
        val endSecond = (recordedBytes / BYTES_PER_SECOND).toInt()
        var file: File? = null
        val dir = sessionDir
        if (segmentBuffer.size() > 0 && dir != null) {
            val segmentFile = File(dir, "segment_${segmentIndex++}.wav")
            try {
                FileOutputStream(segmentFile).use { out ->
                    out.write(ByteArray(44))
                    segmentBuffer.writeTo(out)
                }
                writeWavHeader(segmentFile, segmentBuffer.size().toLong())
                file = segmentFile
            } catch (e: Exception) {
                KLog.e(TAG, "write segment failed: ${e.message}")
            }
        }
        segmentBuffer.reset()
        segmentStartBytes = recordedBytes
        // Set on every cut, including empty and last ones; the next cut then waits for
        // notifyUploadComplete unless 10 s accumulate.
        uploadInFlight = true
        return SIRecordingViewModel.AudioSegment(
            file,
            startSecond,
            endSecond,
            isLast,
            fullAudioStartTime,
            totalSeconds
        )
    }

    /**
     * 回填 44 字节 wav 头（PCM 16bit 单声道）
     */
    private fun writeWavHeader(file: File, dataLength: Long) {
        val channels = 1
        val byteRate = BYTES_PER_SECOND
        val header = ByteArray(44)
        fun putInt(offset: Int, value: Long) {
            header[offset] = (value and 0xff).toByte()
            header[offset + 1] = (value shr 8 and 0xff).toByte()
            header[offset + 2] = (value shr 16 and 0xff).toByte()
            header[offset + 3] = (value shr 24 and 0xff).toByte()
        }
        "RIFF".toByteArray().copyInto(header, 0)
        // RIFF size excludes the 8 bytes of "RIFF" and the size field: 44 - 8 = 36, plus the data.
        putInt(4, dataLength + 36)
        "WAVE".toByteArray().copyInto(header, 8)
        "fmt ".toByteArray().copyInto(header, 12)
        putInt(16, 16)
        header[20] = 1 // PCM
        header[22] = channels.toByte()
        putInt(24, SAMPLE_RATE.toLong())
        putInt(28, byteRate.toLong())
        // Block align is channels × 2 bytes = 2; the 2-byte fields at 20, 22, 32 and 34 keep a
        // high byte of 0 from the zeroed array.
        header[32] = (channels * 2).toByte()
        header[34] = 16
        "data".toByteArray().copyInto(header, 36)
        putInt(40, dataLength)
        try {
            RandomAccessFile(file, "rw").use { raf ->
                raf.seek(0)
                raf.write(header)
            }
        } catch (e: Exception) {
            KLog.e(TAG, "write wav header failed: ${e.message}")
        }
    }
}
