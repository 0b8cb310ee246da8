/*
 * Records 16 kHz mono 16-bit microphone audio on a background thread into a cache file as raw
 * little-endian PCM, and on stop converts that file to WAV at the configured path and deletes it.
 * One shared instance guards recorder setup and teardown with a single lock: start stops any
 * running recording first, and justStop releases the recorder, converts the file and calls onStop.
 * The recording thread posts onStart and error callbacks through a Handler and runs voice activity
 * detection on each buffer read. It uses those results to cancel pending stop messages whose what
 * codes handleMessage dispatches.
 */
package com.velberia.ciba.base.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.velberia.audio_comment.WebRtcConfig;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.util.PcmToWavUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReadingAudioRecord implements Handler.Callback {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ReadingAudioRecord sInstance = null;

    private static final String TAG = ReadingAudioRecord.class.getSimpleName();

    private static final int FREQUENCY = 16000;
    private static final int CHANNEL_CONFIGURATION = AudioFormat.CHANNEL_IN_MONO; //单声道
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT; // 音频编码
    /**
     * Half the platform minimum in bytes, used as a count of shorts: if getMinBufferSize returned
     * 1280 bytes, BUFFER_SIZE is 640 shorts, the recorder is built with 1280 bytes, and each read
     * fills up to 640 samples, or 1280 bytes.
     */
    private static final int BUFFER_SIZE =
            AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL_CONFIGURATION, AUDIO_ENCODING) / 2; // 缓冲区

    /**
     * Computed once when the class loads, so every recording in the process reuses this one cache
     * file, and the application context must already be available at that point.
     */
    public static final String TEMP_RECORD_PATH = ApplicationDelegate.getApplicationContext().getCacheDir() + File.separator + "record_temp_" + System.currentTimeMillis() + ".a";

    /**
     * The only rates findAudioRecord tries; holding just FREQUENCY keeps the fallback at the rate
     * the reading loop and the WAV converter are set up for.
     */
    private static int[] mSampleRates = new int[]{FREQUENCY};

    private AudioRecord mAudioRecord; // 录音

    /**
     * This is the nested Config type below, which shadows the package-level one here; it holds the
     * WAV output path set by start and read by justStop.
     */
    private Config mConfig;

    private IAudioCommentRecordListener mAudioRecordingListener;

    /**
     * Written by the recording thread, justStop and handleOtherError; the loop in start keeps
     * reading until it turns false.
     */
    private volatile boolean mIsRecording = false; // 录音中

    /**
     * Built with the same rate, channel and encoding as the recorder, so the converter is given
     * the format the temp PCM was captured in.
     */
    private PcmToWavUtil mPcmToWavUtil = new PcmToWavUtil(FREQUENCY, CHANNEL_CONFIGURATION, AUDIO_ENCODING);

    private final Object mLock = new Object();

    /**
     * Handler(Callback) binds to the Looper of the thread that first calls getInstance, so posted
     * callbacks run on that thread; creating the singleton on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler(this);

    /**
     * Per-window counts of voiced, unvoiced and total VAD frames; initCount resets all three.
     */
    private int mVoiceCount = 0;

    private int mQuietCount = 0;

    private int mAllCount = 0;

    /**
     * Turns true once a window has more voiced than quiet frames; from then on the loop cancels
     * message 3 instead of message 2.
     */
    private boolean mIsSkipBos = false;

    private ReadingAudioRecord() {
    }


    public IAudioCommentRecordListener getAudioRecordingListener() {
        return mAudioRecordingListener;
    }

    public void setAudioRecordingListener(IAudioCommentRecordListener audioRecordingListener) {
        mAudioRecordingListener = audioRecordingListener;
    }

    /**
     * Every branch that acts ends in justStop: what 1 and 3 go through stopRecording, 2 calls it
     * directly, and other codes are ignored but still reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 3:
                stopRecording();
                break;
            case 2:
                justStop();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The unsynchronized check avoids locking once the instance exists, and the second check
     * inside the lock keeps two racing threads from each creating one.
     */
    public static ReadingAudioRecord getInstance() {
        if (sInstance == null) {
            synchronized (ReadingAudioRecord.class) {
                if (sInstance == null) {
                    sInstance = new ReadingAudioRecord();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets up the recorder under mLock, then reads and writes audio on a new thread outside the
     * lock; path is where justStop later writes the WAV file, not the temporary PCM file.
     */
    public void start(String path) {
        synchronized (mLock) {
            // A recording already in progress is stopped first, which converts its PCM to its own
            // WAV path and fires onStop before the path is replaced.
            if (isRecording()) {
                justStop();
            }
            // Created on the first call and reused afterwards, with only its path changing.
            if (mConfig == null) {
                mConfig = new DefaultConfig(path);
            } else {
                mConfig.path = path;
            }
            Log.e(TAG, "startRecording");

            // An uninitialized state from this constructor, for example when microphone permission
            // is missing, triggers the fallback below.
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, FREQUENCY,
                    CHANNEL_CONFIGURATION, AUDIO_ENCODING, BUFFER_SIZE * 2);
            try {
                // Falls back to another 16-bit mono recorder only if the preferred one fails.
                if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    AudioRecord audioRecord = findAudioRecord();
                    if (audioRecord != null &&
                            audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                        mAudioRecord = audioRecord;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The thread reads the mAudioRecord field, so if justStop has already cleared it, a
        // NullPointerException is reported as error 11111.
        new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            AudioRecord audioRecord = mAudioRecord;
            if (audioRecord == null) {
                handleOtherError(new NullPointerException());
                return;
            }
            // 未获得权限
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                // Reported as error 10001 on the handler thread; the thread ends without opening
                // the temp file.
                mIsRecording = false;
                mHandler.post(() -> {
                    if (mAudioRecordingListener != null) {
                        if (getAudioRecordingListener() != null) {
                            getAudioRecordingListener().onError(10001, "没有权限...");
                        }
                    }
                });
                return;
            }
            // 获取权限成功回调
            mHandler.post(() -> {
                if (mAudioRecordingListener != null) {
                    if (getAudioRecordingListener() != null) {
                        getAudioRecordingListener().onStart();
                    }
                }
            });

            // Clears stop messages left from an earlier session and resets the VAD window before
            // reading begins.
            removeStopMessage();
            mIsSkipBos = false;
            initCount();

            int readSize = 0;
            FileOutputStream fos = null;
            try {
                // Opened in overwrite mode, replacing the PCM from any earlier recording; on
                // failure fos stays null and the loop reads without saving or analysing audio.
                fos = new FileOutputStream(TEMP_RECORD_PATH);
            } catch (Exception e) {
                handleOtherError(e);
                e.printStackTrace();
            }
            mIsRecording = true;
            short[] audioData = new short[BUFFER_SIZE];
            try {
                // A failure here posts error 11111 and ends the thread.
                mAudioRecord.startRecording();
            } catch (Exception e) {
                mHandler.post(() -> {
                    if (getAudioRecordingListener() != null) {
                        getAudioRecordingListener().onError(11111, "录音初始化错误");
                    }
                });
                return;
            }

            while (mIsRecording) {
                try {
                    // Blocks until up to BUFFER_SIZE samples arrive; an ERROR_INVALID_OPERATION
                    // result skips this pass.
                    readSize = mAudioRecord.read(audioData, 0, BUFFER_SIZE); //读取到的数据大小
                    if (readSize == AudioRecord.ERROR_INVALID_OPERATION) {
                        continue;
                    }
                    // 保存pcm
                    if (fos != null) {
                        //原始音频识别结果
                        double volume = doubleCalculateVolume(shortToBytes(audioData));
                        // WebRTC VAD over the readSize samples just read, passing 2 and the 16000
                        // Hz rate; the result says whether the frame is voice.
                        boolean isVoice = WebRtcConfig.webRtcVad_Process(
                                audioData,
                                0,
                                readSize,
                                2,
                                16000
                        );
                        // The counters were reset at the end of the previous pass, so fullCount is
                        // 1 here and the branch below runs on every buffer, judging that single
                        // frame: a voiced frame gives 1 voiced against 0 quiet.
                        int fullCount = ++mAllCount;
                        if (isVoice) {
                            mVoiceCount++;
                        } else {
                            mQuietCount++;
                        }
                        if (fullCount >= 0) {
                            if (!mIsSkipBos) {
                                // Voice outweighing silence cancels pending message 2, so its
                                // justStop no longer fires, and switches later frames to
                                // cancelling message 3.
                                if (mVoiceCount > mQuietCount) {
                                    mHandler.removeMessages(2);
                                    mIsSkipBos = true;
                                }
                            } else {
                                mHandler.removeMessages(3);
                            }
                            initCount();
                        }
                        // Saves the buffer as little-endian 16-bit PCM into the temp file that
                        // justStop converts.
                        fos.write(shortToBytes(audioData));
                    }
                } catch (Exception e) {
                    // Any exception in a pass, including a failed write, ends the loop because
                    // handleOtherError clears mIsRecording.
                    handleOtherError(e);
                    e.printStackTrace();
                }
            }

            // Reached once the loop ends, whether through justStop or handleOtherError.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    handleOtherError(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Called at the end of each window and before reading starts.
     */
    private void initCount() {
        mAllCount = 0;
        mVoiceCount = 0;
        mQuietCount = 0;
    }

    /**
     * Converts a short array to a byte array
     *
     * @param data 数组
     * @return 数组
     */
    private byte[] shortToBytes(short[] data) {
        if (data == null) {
            return null;
        }

        // Two bytes per sample, low byte first: the sample 0x1234 becomes 0x34, 0x12.
        byte[] bytes = new byte[data.length * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);
        return bytes;
    }

    /**
     * Stops the loop and clears pending stop messages at once, then, on the handler thread,
     * records the exception for statistics and reports error 11111 with its message.
     */
    private void handleOtherError(Exception e) {
        mIsRecording = false;
        removeStopMessage();
        mHandler.post(() -> {
            CrashHandler.getInstance().handleStatistic(e, "aivoice_handle_error\n" + "未知错误...");
            if (mAudioRecordingListener != null) {
                if (getAudioRecordingListener() != null) {
                    getAudioRecordingListener().onError(11111, "未知错误..." + e.getMessage());
                }
            }
        });
    }

    /**
     * Removes each of the three stop codes that handleMessage dispatches.
     */
    private void removeStopMessage() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
    }

    /**
     * Expects an even-length buffer of little-endian 16-bit samples, which shortToBytes always
     * produces.
     */
    private double doubleCalculateVolume(byte[] buffer) {
        // 将 buffer 内容取出，对幅值的绝对值求和
        int v;
        double sumV = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            v = buffer[i] & 0xFF;
            v = v + ((buffer[i + 1] & 0xFF) << 8);

            // Negative samples, 0x8000 and above when read unsigned, are folded to 0xFFFF minus
            // the value, their magnitude less one: -1, read as 0xFFFF, gives 0.
            if (v >= 0x8000)
                v = 0xFFFF - v;

            sumV += Math.abs(v);
        }

        // Divides by the byte count, which is twice the sample count.
        double mean = sumV / buffer.length;

        // Halving again makes mean a quarter of the average magnitude: 1000 on every sample gives
        // 250 and a result of 10·log10(251), about 24.0; the added 1 makes silence return 0
        // instead of negative infinity.
        mean /= 2;
        // 计算分贝值
        return 10 * Math.log10(1 + mean);
    }

    /**
     * Stops and releases the recorder, converts the temp PCM to WAV at mConfig.path, deletes the
     * temp file and calls onStop synchronously on the calling thread; it returns false and does
     * none of this when no recorder exists. A non-null mAudioRecord implies start has already set
     * mConfig, so the path is present.
     */
    public boolean justStop() {
        synchronized (mLock) {
            Log.e(TAG, "stopRecording");
            removeStopMessage();
            // Clearing the flag lets the recording thread's loop finish and close the temp file.
            mIsRecording = false;
            if (mAudioRecord != null) {
                try {
                    // An uninitialized recorder is neither stopped nor released; in every case the
                    // field is nulled, so a second call returns false.
                    if (mAudioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                        mAudioRecord.stop();
                        mAudioRecord.release();
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "AudioRecord already released or in invalid state", e);
                } catch (Exception e) {
                    Log.e(TAG, "Error stopping AudioRecord", e);
                } finally {
                    mAudioRecord = null;
                }

                Log.e(TAG, "convert start");
                File temp = new File(TEMP_RECORD_PATH);
                // Runs on the caller's thread while holding mLock, so start and isRecording wait
                // until the conversion ends.
                mPcmToWavUtil.pcmToWav(TEMP_RECORD_PATH, mConfig.path);
                Log.e(TAG, "convert end");
                temp.delete();

                if (mAudioRecordingListener != null) {
                    if (getAudioRecordingListener() != null) {
                        getAudioRecordingListener().onStop();
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same as justStop but discards its result; handleMessage and ReadingAudioComment call this.
     */
    public void stopRecording() {
        justStop();
    }

    /**
     * Reads the flag under mLock, so it waits while start or justStop hold the lock.
     */
    public boolean isRecording() {
        synchronized (mLock) {
            return mIsRecording;
        }
    }

    /**
     * Tries 16-bit mono, which the reading loop expects, at each listed rate and returns the first
     * that initializes, or null.
     */
    public AudioRecord findAudioRecord() {
        for (int rate : mSampleRates) {
            // Encoding and channel constants are held as shorts, and each loop here tries its
            // single value.
            short[] mABytes = {AudioFormat.ENCODING_PCM_16BIT};
            for (short bytes : mABytes) {
                short[] mCBytes = {AudioFormat.CHANNEL_IN_MONO};
                for (short bits : mCBytes) {
                    try {
                        // The recorder gets exactly the minimum buffer for the combination; only
                        // ERROR_BAD_VALUE rules a combination out.
                        int bufferSize = AudioRecord
                                .getMinBufferSize(rate, bits, bytes);
                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                            // check if we can instantiate and have a success
                            AudioRecord mr = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                                    rate, bits, bytes, bufferSize);
                            if (mr.getState() == AudioRecord.STATE_INITIALIZED) {
                                return mr;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shadows the package-level Config inside this class; path is the WAV destination.
     */
    public static class Config {
        public String path;
    }
    /**
     * The only Config this class builds, created by start on its first call.
     */
    public static class DefaultConfig extends Config {

        DefaultConfig(String path) {
            this.path = path;
        }
    }
}
