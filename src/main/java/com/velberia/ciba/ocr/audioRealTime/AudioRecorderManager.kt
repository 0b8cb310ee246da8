package com.velberia.ciba.ocr.audioRealTime

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Records the microphone (16 kHz, mono, 16 bit) and cuts the sound into WAV files of a few
 * seconds each, so they can be uploaded while the user is still speaking. Each finished piece is
 * handed over with its start and end second; stopping hands over what is left as the last piece.
 * Callbacks run on the recording thread.
 */
class AudioRecorderManager private constructor() {

    /**
     * Read from the recording thread without locking, so set the callbacks before startRecording.
     */
    private var onAudioSegmentReady: ((File, Int, Int) -> Unit)? = null
    private var onError: ((String) -> Unit)? = null

    /**
     * Written by the caller's thread and the recording thread. The loop checks it only between
     * reads, so a stop takes effect once the current read returns.
     */
    @Volatile
    private var recording = false

    fun setOnAudioSegmentReady(callback: (file: File, startSecond: Int, endSecond: Int) -> Unit) {
        onAudioSegmentReady = callback
    }

    fun setOnError(callback: (error: String) -> Unit) {
        onError = callback
    }

    /** The caller has the record permission; a second start while recording is ignored. */
    @SuppressLint("MissingPermission")
    fun startRecording(outputDir: File) {
        if (recording) return
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        // A size of zero or below means the device rejects this rate, channel and encoding. Errors
        // up to the thread start are reported on the caller's thread.
        if (minBuffer <= 0) {
            onError?.invoke("不支持的录音参数")
            return
        }
        val record = try {
            // Twice the minimum leaves room for samples to queue while the loop is busy writing a
            // piece to disk.
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, minBuffer * 2)
        } catch (e: Exception) {
            onError?.invoke(e.message ?: "录音初始化失败")
            return
        }
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            onError?.invoke("录音初始化失败")
            return
        }
        // Set before the thread starts, so the loop sees true on its first check.
        recording = true
        Thread({ recordLoop(record, outputDir, minBuffer) }, "AudioRecorderManager").start()
    }

    /** The recording thread then writes the remaining sound as the last piece. */
    fun stopRecording() {
        recording = false
    }

    private fun recordLoop(record: AudioRecord, outputDir: File, bufferSize: Int) {
        val buffer = ByteArray(bufferSize)
        val segment = ByteArrayOutputStream()
        var segmentStart = 0
        var totalBytes = 0L
        try {
            record.startRecording()
            while (recording) {
                val read = record.read(buffer, 0, buffer.size)
                // A negative count is an AudioRecord error code. The sound read so far is still
                // handed over after the loop.
                if (read < 0) {
                    onError?.invoke("录音读取失败：$read")
                    break
                }
                segment.write(buffer, 0, read)
                totalBytes += read
                // 3 seconds at 32000 bytes per second, so a piece is cut once it holds 96000 bytes
                // or more.
                if (segment.size() >= SEGMENT_SECONDS * BYTES_PER_SECOND) {
                    // Whole seconds, rounded down. For example, 200000 bytes recorded ends this
                    // piece at second 6, and the next piece starts there.
                    val segmentEnd = (totalBytes / BYTES_PER_SECOND).toInt()
                    emitSegment(outputDir, segment.toByteArray(), segmentStart, segmentEnd)
                    segment.reset()
                    segmentStart = segmentEnd
                }
            }
        } catch (e: Exception) {
            onError?.invoke(e.message ?: "录音失败")
        } finally {
            try {
                // stop throws IllegalStateException if startRecording failed inside the try, and
                // release must still run.
                record.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            record.release()
            // Also cleared here, so a loop ended by an error lets the next startRecording begin.
            recording = false
        }
        // The rest is always handed over, so the receiver learns that the recording ended.
        val end = ((totalBytes + BYTES_PER_SECOND - 1) / BYTES_PER_SECOND).toInt()
        // Rounded up. For example, 100000 bytes (3.125 s) ends at second 4. With nothing left, the
        // file holds only the header.
        emitSegment(outputDir, segment.toByteArray(), segmentStart, end)
    }

    private fun emitSegment(outputDir: File, pcm: ByteArray, startSecond: Int, endSecond: Int) {
        try {
            if (!outputDir.exists()) outputDir.mkdirs()
            // The start second in the name tells the pieces of one recording apart.
            val file = File(outputDir, "segment_${System.currentTimeMillis()}_$startSecond.wav")
            FileOutputStream(file).use {
                it.write(wavHeader(pcm.size))
                it.write(pcm)
            }
            // Called only after the stream is closed, so the receiver gets a complete WAV file.
            onAudioSegmentReady?.invoke(file, startSecond, endSecond)
        } catch (e: Exception) {
            onError?.invoke(e.message ?: "保存录音失败")
        }
    }

    /** The 44-byte RIFF header of a PCM WAV file holding dataSize bytes of sound. */
    private fun wavHeader(dataSize: Int): ByteArray {
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray())
        // RIFF size is the file length minus 8: the 36 header bytes that follow plus the sound.
        header.putInt(36 + dataSize)
        header.put("WAVE".toByteArray())
        header.put("fmt ".toByteArray())
        // A 16-byte fmt chunk: format 1 (PCM), 1 channel, 16000 Hz, 32000 bytes per second, 2-byte
        // frames, 16 bits.
        header.putInt(16)
        header.putShort(1.toShort())
        header.putShort(1.toShort())
        header.putInt(SAMPLE_RATE)
        header.putInt(BYTES_PER_SECOND)
        header.putShort(2.toShort())
        header.putShort(16.toShort())
        header.put("data".toByteArray())
        header.putInt(dataSize)
        return header.array()
    }

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        /**
         * 2 bytes per 16-bit mono sample gives 32000 bytes per second.
         */
        private const val BYTES_PER_SECOND = SAMPLE_RATE * 2
        private const val SEGMENT_SECONDS = 3

        /**
         * One recorder per process, created on the first getInstance call.
         */
        private val sInstance: AudioRecorderManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioRecorderManager() }

        @JvmStatic
        fun getInstance(): AudioRecorderManager = sInstance
    }
}
