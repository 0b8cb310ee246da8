package com.velberia.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to an uncompressed 16-bit mono PCM WAV file (44.1 kHz, falling back to
 * lower rates the device supports). The header is written on prepare and its sizes are filled
 * in on stop.
 */
public class ExtAudioRecorder {

    public enum State {INITIALIZING, READY, RECORDING, ERROR, STOPPED}

    private static final int[] SAMPLE_RATES = {44100, 22050, 11025, 8000};
    private static final int TIMER_INTERVAL = 120;

    private AudioRecord audioRecorder;
    private State state;
    private String filePath;
    private RandomAccessFile randomAccessWriter;
    private int sampleRate;
    private int bufferSize;
    private byte[] buffer;
    private int payloadSize;
    private volatile int maxAmplitude;
    private Thread readThread;

    /**
     * Only uncompressed recording is supported; recordingCompressed true gives a recorder in the
     * ERROR state.
     */
    public static ExtAudioRecorder getInstanse(boolean recordingCompressed) {
        ExtAudioRecorder result = new ExtAudioRecorder();
        // Compressed mode gives an ERROR recorder without touching the microphone.
        if (recordingCompressed) {
            result.state = State.ERROR;
            return result;
        }
        for (int rate : SAMPLE_RATES) {
            result.init(rate);
            // init sets INITIALIZING only on success; otherwise the next lower rate is tried. If
            // all fail, the state stays ERROR.
            if (result.state == State.INITIALIZING) {
                break;
            }
        }
        return result;
    }

    private void init(int rate) {
        try {
            sampleRate = rate;
            // Samples in one 120 ms period, e.g. 44100 Hz gives 5292.
            int framePeriod = rate * TIMER_INTERVAL / 1000;
            // Two periods of 16-bit samples: 5292 × 2 × 16 / 8 = 21168 bytes, raised to the device
            // minimum when smaller.
            bufferSize = framePeriod * 2 * 16 / 8;
            int minSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize < minSize) {
                bufferSize = minSize;
            }
            audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // An unsupported rate can leave the recorder uninitialized without throwing. This
            // turns that into ERROR so the next rate is tried.
            if (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord initialization failed");
            }
            // One period of 16-bit mono, e.g. 10584 bytes at 44.1 kHz.
            buffer = new byte[framePeriod * 2];
            state = State.INITIALIZING;
        } catch (Exception e) {
            e.printStackTrace();
            state = State.ERROR;
        }
    }

    public State getState() {
        return state;
    }

    public void setOutputFile(String path) {
        // Ignored in any other state, so it must come before prepare().
        if (state == State.INITIALIZING) {
            filePath = path;
        }
    }

    /**
     * The largest amplitude (0-32767) read since the previous call.
     */
    public int getMaxAmplitude() {
        // Reset on each call, so polling once per UI tick gives the peak of that tick.
        if (state != State.RECORDING) {
            return 0;
        }
        int result = maxAmplitude;
        maxAmplitude = 0;
        return result;
    }

    public void prepare() {
        if (state != State.INITIALIZING || filePath == null) {
            state = State.ERROR;
            return;
        }
        try {
            randomAccessWriter = new RandomAccessFile(filePath, "rw");
            // Truncates the file, so a longer old file leaves no trailing bytes.
            randomAccessWriter.setLength(0);
            // 44-byte header. RandomAccessFile writes big-endian, so numeric fields are
            // byte-reversed for little-endian WAV.
            randomAccessWriter.writeBytes("RIFF");
            // RIFF size placeholder at offset 4, filled in by stop().
            randomAccessWriter.writeInt(0);
            randomAccessWriter.writeBytes("WAVE");
            randomAccessWriter.writeBytes("fmt ");
            // fmt chunk length 16, then format 1 (PCM), then 1 channel.
            randomAccessWriter.writeInt(Integer.reverseBytes(16));
            randomAccessWriter.writeShort(Short.reverseBytes((short) 1));
            randomAccessWriter.writeShort(Short.reverseBytes((short) 1));
            randomAccessWriter.writeInt(Integer.reverseBytes(sampleRate));
            // Byte rate is rate × 2 bytes, e.g. 88200 at 44.1 kHz. Block align is 2, with 16 bits
            // per sample.
            randomAccessWriter.writeInt(Integer.reverseBytes(sampleRate * 2));
            randomAccessWriter.writeShort(Short.reverseBytes((short) 2));
            randomAccessWriter.writeShort(Short.reverseBytes((short) 16));
            randomAccessWriter.writeBytes("data");
            // Data size placeholder at offset 40, filled in by stop().
            randomAccessWriter.writeInt(0);
            payloadSize = 0;
            state = State.READY;
        } catch (IOException e) {
            e.printStackTrace();
            state = State.ERROR;
        }
    }

    public void start() {
        if (state != State.READY) {
            state = State.ERROR;
            return;
        }
        payloadSize = 0;
        audioRecorder.startRecording();
        state = State.RECORDING;
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends once stop() changes state; read() blocks until audio arrives.
                while (state == State.RECORDING) {
                    int read = audioRecorder.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        continue;
                    }
                    try {
                        randomAccessWriter.write(buffer, 0, read);
                        // Only this thread writes payloadSize while recording; stop() reads it
                        // after join().
                        payloadSize += read;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    for (int i = 0; i + 1 < read; i += 2) {
                        // A little-endian sample: the low byte is masked, and the high byte keeps
                        // the sign.
                        int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                        if (sample > maxAmplitude) {
                            maxAmplitude = sample;
                        }
                    }
                }
            }
        });
        readThread.start();
    }

    /**
     * Stops recording and completes the WAV header.
     */
    public void stop() {
        if (state != State.RECORDING) {
            state = State.ERROR;
            return;
        }
        // State changes first so the loop exits; join() waits for the last write before the header
        // is patched.
        state = State.STOPPED;
        audioRecorder.stop();
        try {
            if (readThread != null) {
                readThread.join();
            }
            randomAccessWriter.seek(4);
            // The RIFF size is the 36 header bytes after this field plus the data, e.g. 1000 data
            // bytes gives 1036.
            randomAccessWriter.writeInt(Integer.reverseBytes(36 + payloadSize));
            // Offset 40 holds the data chunk size.
            randomAccessWriter.seek(40);
            randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));
            randomAccessWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            state = State.ERROR;
        }
    }

    public void release() {
        if (state == State.RECORDING) {
            // Stopping first completes the header before the recorder is released.
            stop();
        } else if (state == State.READY) {
            try {
                randomAccessWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (audioRecorder != null) {
            audioRecorder.release();
        }
    }

    /**
     * Back to INITIALIZING with the same sample rate, ready for a new output file.
     */
    public void reset() {
        if (state != State.ERROR) {
            release();
        }
        // init builds a new AudioRecord at the rate found earlier; setOutputFile must be called
        // again.
        filePath = null;
        init(sampleRate);
    }
}
