/*
 * Callbacks for recording start, stop, and errors with a code and message.
 */
package com.velberia.ciba.base.audio;

public interface IAudioCommentRecordListener {
    void onError(int errorCode, String errorMessage);

    void onStart();

    void onStop();
}
