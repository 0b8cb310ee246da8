package com.velberia.util;

/**
 * Drives an {@link ExtAudioRecorder}: records to pathPrefix + extension and reports state changes
 * (IDLE_STATE, RECORDING_STATE) and errors to one listener.
 */
public class RecordHelper {

    public static final int IDLE_STATE = 0;
    public static final int RECORDING_STATE = 1;

    public static final int INTERNAL_ERROR = 2;

    public interface OnStateChangedListener {
        void onStateChanged(int state);

        void onError(int error);
    }

    private OnStateChangedListener mOnStateChangedListener;
    private ExtAudioRecorder mRecorder;

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    /**
     * Starts recording into pathPrefix + extension, e.g. ".../precord" + ".wav".
     */
    public void recordChat(ExtAudioRecorder recorder, String pathPrefix, String extension) {
        // Kept even when start fails, so getMaxAmplitude reads this recorder.
        mRecorder = recorder;
        recorder.reset();
        recorder.setOutputFile(pathPrefix + extension);
        recorder.prepare();
        recorder.start();
        // Success is judged only by the state after start. On failure the listener gets
        // INTERNAL_ERROR first, then IDLE_STATE.
        if (recorder.getState() == ExtAudioRecorder.State.RECORDING) {
            setState(RECORDING_STATE);
        } else {
            if (mOnStateChangedListener != null) {
                mOnStateChangedListener.onError(INTERNAL_ERROR);
            }
            setState(IDLE_STATE);
        }
    }

    /**
     * Static and does not use mRecorder, so no state change is reported. A null or non-recording
     * recorder is a no-op.
     */
    public static void stopRecord(ExtAudioRecorder recorder) {
        if (recorder != null && recorder.getState() == ExtAudioRecorder.State.RECORDING) {
            recorder.stop();
        }
    }

    /**
     * The largest amplitude (0-32767) since the previous call, 0 when not recording.
     */
    public int getMaxAmplitude() {
        // Returns 0 before any recordChat.
        return mRecorder == null ? 0 : mRecorder.getMaxAmplitude();
    }

    private void setState(int state) {
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(state);
        }
    }
}
