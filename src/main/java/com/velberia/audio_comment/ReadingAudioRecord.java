/*
 * Records 16 kHz mono 16-bit PCM from the voice-communication source on a background thread. Each
 * read writes the raw samples to a cache temp file, updates a loudness value and runs voice
 * activity detection through WebRtcConfig. Stopping through justStop releases the recorder,
 * converts the temp PCM into a WAV file at the config path and deletes the temp file. One shared
 * instance exists, so a new start first stops any recording in progress. The start and error
 * callbacks are posted to the handler, while onStop runs on whichever thread calls justStop.
 */
package com.velberia.audio_comment;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.util.PcmToWavUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 单例：不能同时监控两处声音
 */
public class ReadingAudioRecord implements Handler.Callback {
    private static final String TAG = ReadingAudioRecord.class.getSimpleName();
    private static final int SAMPLE_RATE_IN_HZ = 16000;
    /**
     * getMinBufferSize returns bytes, so halving it gives the count of 16-bit samples in the read
     * buffer. For example, a minimum of 1280 bytes gives 640 shorts per read, and the recorder is
     * created with 640 * 2 = 1280 bytes.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) / 2;
    private volatile static ReadingAudioRecord sInstance;
    private Config mConfig;
    private volatile boolean mIsRecording = false;
    private PcmToWavUtil mPcmToWavUtil = new PcmToWavUtil(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private int volume;
    private WeakReference<IAudioCommentRecordListener> mAudioRecordingListener;
    /**
     * Computed once when the class loads, so every recording reuses this one file; opening a
     * FileOutputStream on it truncates the previous data.
     */
    public static final String TEMP_RECORD_PATH = KApp.getApplication().getCacheDir() + File.separator + "record_temp_" + System.currentTimeMillis() + ".a";
    private final Object mLock = new Object();
    /**
     * Created during the field initializer, so the Handler binds to the looper of the thread that
     * first calls getInstance; that thread must have a looper.
     */
    private Handler mHandler = new Handler(this);
    private static final int STOP_IN_TIME_END = 1;//录音阶段：时间结束停止录音
    private static final int STOP_IN_BOS = 2;//录音阶段：bos检测到停止录音
    private static final int STOP_IN_EOS = 3;//录音阶段：eos检测到停止录音
    public static final int ERROR_CODE_IS_RECORDING = 10000;
    public static final int ERROR_CODE_PERMISSION_DENIED = 10001;
    public static final int ERROR_CODE_NET_ERROR = 10002;
    public static final int ERROR_CODE_OTHER_ERROR = 11111;
    private AudioRecord mAudioRecord;
    private boolean mIsEvaluating = false;
    private int mVoiceCount = 0;
    private int mQuietCount = 0;
    private int mAllCount = 0;
    private boolean mIsSkipBos = false;//是否已经跳过bos的检测

    private ReadingAudioRecord() {
    }


    public Config getConfig() {
        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    public IAudioCommentRecordListener getAudioRecordingListener() {
        return mAudioRecordingListener.get();
    }

    public void setAudioRecordingListener(IAudioCommentRecordListener audioRecordingListener) {
        mAudioRecordingListener = new WeakReference<>(audioRecordingListener);
    }

    /**
     * Returning true marks the message as consumed. Time-end and EOS messages go through
     * stopRecording, and BOS messages go through justStop; both paths end in justStop.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == STOP_IN_TIME_END || msg.what == STOP_IN_EOS) {
            stopRecording();
        } else if (msg.what == STOP_IN_BOS) {
            justStop();
        }
        return true;
    }

    /**
     * Uses double-checked locking. It relies on sInstance being volatile, so another thread never
     * sees a half-built instance.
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
     * An existing Config is reused and only its path is overwritten, so settings from a setConfig
     * call survive across recordings.
     */
    public void start(String saveName) {
        if (isRecording()) {
            justStop();
        }
        if (mConfig == null) {
            mConfig = new DefaultConfig(saveName);
        } else {
            mConfig.path = saveName;
        }
        Log.e(TAG, "startRecording");
        //实例化AudioRecord
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE * 2);

        try {
            // A state of 0 means the recorder failed to initialize; a fallback recorder is tried
            // before giving up.
            if (mAudioRecord.getState() == 0) {
                AudioRecord record = findAudioRecord();
                if (record != null && record.getState() != 0) {
                    mAudioRecord = record;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The read loop runs on its own thread at urgent-audio priority. It exits when justStop,
        // cancel or handleOtherError clears mIsRecording.
        new Thread(() -> {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                if (mAudioRecord == null) {
                    handleOtherError(new NullPointerException());
                    return;
                }

                // Reached when neither the first recorder nor the findAudioRecord fallback
                // initialized. This is reported as a permission error.
                if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    mIsRecording = false;
                    mHandler.post(() -> {
                        if (mAudioRecordingListener != null && getAudioRecordingListener() != null) {
                            getAudioRecordingListener().onError(ERROR_CODE_PERMISSION_DENIED, "没有权限...");
                        }
                    });
                    return;
                }


                mIsEvaluating = false;
                mHandler.post(() -> {
                    if (mAudioRecordingListener != null && getAudioRecordingListener() != null) {
                        getAudioRecordingListener().onStart();
                    }
                });
                removeStopMessage();
                mIsSkipBos = false;
                initCount();
                // If opening the temp file fails, os stays null. The loop then still reads, but it
                // computes no volume and writes nothing.
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(TEMP_RECORD_PATH);
                } catch (Exception e) {
                    handleOtherError(e);
                    e.printStackTrace();
                }
                // Set before startRecording, so a concurrent start or isRecording call already
                // sees this recording as active.
                mIsRecording = true;
                short[] buffer = new short[BUFFER_SIZE];//16bit录音数据
                try {
                    mAudioRecord.startRecording();
                } catch (Exception e) {
                    mHandler.post(() -> {
                        if (mAudioRecordingListener != null && getAudioRecordingListener() != null) {
                            getAudioRecordingListener().onError(ERROR_CODE_OTHER_ERROR, "录音初始化错误");
                        }
                    });
                    return;
                }
                while (mIsRecording) {
                    try {
                        int len = mAudioRecord.read(buffer, 0, buffer.length);
                        if (len != AudioRecord.ERROR_INVALID_OPERATION) {
                            if (null != os) {

                                // Loudness is taken over the whole buffer, not just the len
                                // samples returned by this read.
                                volume = (int) doubleCalculateVolume(shortToBytes(buffer));
                                // The native VAD is called only on the first len samples, at the
                                // 16 kHz rate; it returns true when it classifies the chunk as
                                // speech.
                                boolean vadResult = WebRtcConfig.webRtcVad_Process(buffer, 0, len, 2, SAMPLE_RATE_IN_HZ);

                                mAllCount++;
                                if (vadResult) { //结果为语音
                                    mVoiceCount++;
                                } else {//结果为静音
                                    mQuietCount++;

                                }

                                // After the increment, mAllCount is at least 1, so this block runs
                                // after every read and the counts are reset each time. As a
                                // result, the first read judged as speech sets mIsSkipBos and
                                // drops any pending BOS stop. From then on, each read drops any
                                // pending EOS stop.
                                if (mAllCount >= 0) {
                                    if (!mIsSkipBos) {
                                        if (mVoiceCount > mQuietCount) {
                                            mHandler.removeMessages(STOP_IN_BOS);
                                            mIsSkipBos = true;
                                        }
                                    } else {
                                        mHandler.removeMessages(STOP_IN_EOS);
                                    }
                                    initCount();
                                }

                                os.write(shortToBytes(buffer));


                            }
                        }
                    } catch (Exception e) {
                        handleOtherError(e);
                        e.printStackTrace();
                    }
                }
                // The stream is closed only after the loop exits. A close failure is reported the
                // same way as a read failure.
                if (null != os) {
                    try {
                        os.close();
                    } catch (Exception e) {
                        handleOtherError(e);
                        e.printStackTrace();
                    }
                }


        }).start();
    }

    private void initCount() {
        mAllCount = 0;
        mVoiceCount = 0;
        mQuietCount = 0;
    }

    private short[] bytesToShort(byte[] bytes)
    {
        if (bytes == null)
            return null;

        int size = bytes.length / 2;
        short[] shorts = new short[size];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }

    /**
     * short转byte
     */
    private byte[] shortToBytes(short[] shorts) {
        if (shorts == null) {
            return null;
        }
        int size = shorts.length;
        byte[] bytes = new byte[size * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shorts);
        return bytes;
    }

    /**
     * 错误处理
     */
    private void handleOtherError(Exception e) {
        mIsRecording = false;
        removeStopMessage();
        mHandler.post(() -> {
            CrashHandler.getInstance().handleStatistic(e, "aivoice_handle_error\n" + "未知错误...");
            if (mAudioRecordingListener != null && getAudioRecordingListener() != null) {
                getAudioRecordingListener().onError(ERROR_CODE_OTHER_ERROR, "未知错误..." + e.getMessage());
            }
        });
    }

    private void removeStopMessage() {
        mHandler.removeMessages(STOP_IN_TIME_END);
        mHandler.removeMessages(STOP_IN_BOS);
        mHandler.removeMessages(STOP_IN_EOS);
    }

    /**
     * Rebuilds each little-endian sample as an unsigned value from 0 to 65535. Values of 32768 or
     * more, which are negative samples, are folded to 0xffff minus the value. For example, -100 is
     * stored as 65436 and becomes 99. The sum of magnitudes is divided by the byte length and then
     * by 2, and the result r is returned as 10*log10(1+r). For example, 640 samples of magnitude
     * 1000 give 640000/1280/2 = 250, which is about 24.0.
     */
    private double doubleCalculateVolume(byte[] pcmWave) {
        double dVolume = 0;
        for (int i = 0; i < pcmWave.length; i += 2) {
            int x = pcmWave[i] & 0xff;
            int y = (pcmWave[i + 1] & 0xff) << 8;
            int volume = x + y;
            if (volume >= 32768) {
                volume = 0xffff - volume;
            }
            dVolume += Math.abs(volume);
        }
        dVolume = dVolume / pcmWave.length / 2;
        return 10.0 * Math.log10(1 + dVolume);
    }

    /**
     * Returns true only when a recorder existed. When no start has run, mAudioRecord is null, so
     * mConfig is never read.
     */
    public boolean justStop() {
        Log.e(TAG, "stopRecording");
        removeStopMessage();
        mIsRecording = false;
        if (null != mAudioRecord) {
            //防止在初始化同时调用stop会报错
            if (mAudioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                mAudioRecord.stop();
                mAudioRecord.release();
            }
            mAudioRecord = null;

            Log.e(TAG, "convert start");

            File file = new File(TEMP_RECORD_PATH);

            // 文件流转码
            mPcmToWavUtil.pcmToWav(TEMP_RECORD_PATH, mConfig.path);

            Log.e(TAG, "convert end");


            file.delete();

            // Unlike the start and error callbacks, this one is not posted to the handler.
            if (mAudioRecordingListener != null && getAudioRecordingListener() != null) {
                getAudioRecordingListener().onStop();
            }
            return true;

        }
        return false;
    }

    public void stopRecording() {
        justStop();
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Behaves like a normal stop: the recording is still converted to WAV, and onStop still fires.
     */
    public void cancel() {
        mIsEvaluating = false;
        justStop();
    }

    private static int[] mSampleRates = new int[]{SAMPLE_RATE_IN_HZ};

    /**
     * Tries 16-bit mono at 16 kHz with the platform minimum buffer and returns it if it
     * initializes, or null. The loop reads 16-bit mono into a buffer sized for 16-bit mono.
     */
    public AudioRecord findAudioRecord() {
        for (int rate : mSampleRates) {
            for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_16BIT}) {
                for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO}) {
                    try {
                        int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);

                        // getMinBufferSize returns ERROR_BAD_VALUE when the platform rejects this
                        // rate, channel and format combination.
                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                            // check if we can instantiate and have a success
                            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate, channelConfig, audioFormat, bufferSize);

                            if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
                                return recorder;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public static class Config {
        public String path;
        public long duration;
        public int vadBos;
        public int vadEos;
    }

    /**
     * Sets path and a duration of 20000, leaving vadBos and vadEos at 0.
     */
    public static class DefaultConfig extends Config {
        DefaultConfig(String path) {
            this.path = path;
            this.duration = 20000L;
        }
    }

    /**
     * Holds the last value computed by doubleCalculateVolume and is written by the recording
     * thread without synchronization.
     */
    public int getVolume() {
        return volume;
    }

}
