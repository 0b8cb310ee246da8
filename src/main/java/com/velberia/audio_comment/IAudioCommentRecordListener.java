/*
 * Callbacks for a recording's start, stop and errors; ERROR_EXCEPTION is an error code.
 */
package com.velberia.audio_comment;

public interface IAudioCommentRecordListener {
    public static final int ERROR_EXCEPTION = -100003;
    public void onStart();
    public void onError(int error, String message);
    public void onStop();
}
