/*
 * Callbacks for the outcome of sending a comment; the four negative constants are error codes for
 * onSendFailed.
 */
package com.velberia.audio_comment;

public interface IAudioCommentSendListener {
    public static final int ERROR_NO_FILE = -100001;
    public static final int ERROR_SERVER_FAILED = -100002;
    public static final int ERROR_OTHER_EXCEPTION = -100003;
    public static final int ERROR_NO_NET = -100004;
    public void onSendSuccess(String message);
    public void onSendFailed(int error, String message);
}
