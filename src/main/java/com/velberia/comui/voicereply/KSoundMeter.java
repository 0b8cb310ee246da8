package com.velberia.comui.voicereply;

import android.content.Context;
import android.media.MediaRecorder;

import com.velberia.audio_comment.IAudioCommentRecordListener;

/**
 * Records the microphone to an AAC file and reports the current loudness. The listener is told
 * when recording starts, stops or fails.
 */
public class KSoundMeter {

    /** getMaxAmplitude() is at most 32767; dividing by this gives roughly 0 to 12. */
    private static final double AMPLITUDE_SCALE = 2700.0;

    private final Context mContext;
    private MediaRecorder mRecorder;
    private IAudioCommentRecordListener mListener;

    public KSoundMeter(Context context) {
        mContext = context;
    }

    public void setListener(IAudioCommentRecordListener listener) {
        mListener = listener;
    }

    /**
     * A second start while recording is ignored; stop() or a failure must clear the recorder
     * before a new recording can begin.
     */
    public void start(String filePath) {
        if (mRecorder != null) {
            return;
        }
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs source, format, encoder and file set in this order before
            // prepare() and start(); another order throws.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(filePath);
            mRecorder.prepare();
            mRecorder.start();
            if (mListener != null) {
                mListener.onStart();
            }
        } catch (Exception e) {
            // Releases the half-set recorder so a later start() can try again.
            release();
            if (mListener != null) {
                mListener.onError(IAudioCommentRecordListener.ERROR_EXCEPTION, e.getMessage());
            }
        }
    }

    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop() throws when no audio was captured; the recorder is still released and onStop
            // still fires.
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        release();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** Loudness since the last call, about 0 (silence) to 12 (the loudest). */
    public double getAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            // getMaxAmplitude() is the peak since the last call, e.g. 32767 / 2700 ≈ 12.1.
            return mRecorder.getMaxAmplitude() / AMPLITUDE_SCALE;
        } catch (Exception e) {
            return 0;
        }
    }
}
