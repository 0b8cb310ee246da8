package com.velberia.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.velberia.interfaces.KAudioRecordingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone (16 kHz, mono, 16 bit) into a WAV file at Config.path. Recording stops
 * by itself when nothing is said for vadBos ms at the start or for vadEos ms after speech, or
 * after duration ms. It is the scoring engine's plain stand-in: no engine scores the recording
 * here, so each finished recording ends with the listener's error (engine not available).
 */
public class KAudioRecord {

    /**
     * 16000 samples/s, mono, 2 bytes each = 32000 bytes/s, the byte rate written to the header.
     */
    private static final int SAMPLE_RATE = 16000;
    /**
     * A buffer whose peak amplitude reaches this value (of 32767) counts as speech.
     */
    private static final int SPEECH_LEVEL = 1500;
    private static final KAudioRecord INSTANCE = new KAudioRecord();

    /**
     * Where to record, the text being read, and the silence limits in milliseconds.
     */
    public static class Config {
        public String path;
        public String sentence;
        public int vadBos = 3000;
        public int vadEos = 3000;
        public long duration = 60000;
    }

    private Config mConfig = new Config();
    private KAudioRecordingListener mListener;
    private volatile boolean mRecording;
    private volatile boolean mCancelled;

    public static KAudioRecord getInstance() {
        return INSTANCE;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    public Config getConfig() {
        return mConfig;
    }

    public void setAudioRecordingListener(KAudioRecordingListener listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public synchronized void startRecording() {
        // A start while recording is ignored. The config is captured here, so setConfig during a
        // recording applies only to the next one.
        if (mRecording) {
            return;
        }
        mRecording = true;
        mCancelled = false;
        final Config config = mConfig;
        new Thread(() -> record(config), "KAudioRecord").start();
    }

    public void stopRecording() {
        mRecording = false;
    }

    public void cancel() {
        mCancelled = true;
        // Ends the loop and suppresses the listener callbacks. The file is still finished with its
        // header.
        mRecording = false;
    }

    private void record(Config config) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = null;
        File file = new File(config.path);
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("microphone not available");
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // 44 zero bytes reserve room for the WAV header. writeWavHeader overwrites them once
            // the data length is known.
            out.write(new byte[44]);
            recorder.startRecording();
            if (mListener != null) {
                mListener.onBegin();
            }
            // Sized in shorts, half the byte count, so one read fills bytes exactly.
            short[] buffer = new short[Math.max(bufferSize, 4096) / 2];
            byte[] bytes = new byte[buffer.length * 2];
            long start = System.currentTimeMillis();
            long lastVoice = 0;
            int dataLength = 0;
            while (mRecording) {
                int read = recorder.read(buffer, 0, buffer.length);
                // An empty read still rechecks mRecording, so stopRecording ends the loop.
                if (read <= 0) {
                    continue;
                }
                int max = 0;
                for (int i = 0; i < read; i++) {
                    max = Math.max(max, Math.abs(buffer[i]));
                    // Low byte first: WAV samples are little-endian.
                    bytes[i * 2] = (byte) (buffer[i] & 0xff);
                    bytes[i * 2 + 1] = (byte) ((buffer[i] >> 8) & 0xff);
                }
                out.write(bytes, 0, read * 2);
                // An int holds about 18 hours at 32000 B/s. The default 60 s gives 1,920,000.
                dataLength += read * 2;
                if (mListener != null) {
                    // Example: a peak of 16384 gives 16384*100/32767 = 50. Math.abs(-32768) is
                    // 32768, and min caps that case at 100.
                    mListener.onVolumeChanged(Math.min(100, max * 100 / Short.MAX_VALUE));
                }
                long now = System.currentTimeMillis();
                if (max >= SPEECH_LEVEL) {
                    lastVoice = now;
                }
                // lastVoice 0 means no speech yet, so vadBos counts from the start. After speech,
                // vadEos counts from the last loud buffer. A duration of 0 or less sets no overall
                // limit.
                if ((lastVoice == 0 && now - start > config.vadBos) || (lastVoice > 0 && now - lastVoice > config.vadEos)
                        || (config.duration > 0 && now - start > config.duration)) {
                    break;
                }
            }
            recorder.stop();
            out.close();
            writeWavHeader(file, dataLength);
            // Cleared here as well, because the loop can also end through break.
            mRecording = false;
            if (mListener != null && !mCancelled) {
                mListener.onEnd(file.getAbsolutePath());
                // onEnd is always followed by this error, since no engine scores the recording.
                mListener.onError(-1, "engine not available");
            }
        } catch (Exception e) {
            mRecording = false;
            if (mListener != null && !mCancelled) {
                mListener.onError(-1, String.valueOf(e.getMessage()));
            }
        } finally {
            if (recorder != null) {
                recorder.release();
            }
        }
    }

    private static void writeWavHeader(File file, int dataLength) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        // The RIFF size is the file length minus 8. Example: one second of audio, 32000 data
        // bytes, gives 32036.
        writeInt(header, 4, 36 + dataLength);
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        // Format 1 is PCM and offset 22 is the channel count, 1. Offset 32 is the block align, 2
        // bytes, and offset 34 the bits per sample, 16. The high bytes stay zero from the new
        // array.
        header[20] = 1;
        header[22] = 1;
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        header[32] = 2;
        header[34] = 16;
        writeString(header, 36, "data");
        writeInt(header, 40, dataLength);
        raf.seek(0);
        raf.write(header);
        raf.close();
    }

    private static void writeString(byte[] header, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV requires.
     */
    private static void writeInt(byte[] header, int offset, int value) {
        header[offset] = (byte) (value & 0xff);
        header[offset + 1] = (byte) ((value >> 8) & 0xff);
        header[offset + 2] = (byte) ((value >> 16) & 0xff);
        header[offset + 3] = (byte) ((value >> 24) & 0xff);
    }
}
