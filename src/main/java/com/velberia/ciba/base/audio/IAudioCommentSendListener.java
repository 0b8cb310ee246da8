/*
 * Reports an upload's failure with a code and message, or success with JSON.
 */
package com.velberia.ciba.base.audio;

public interface IAudioCommentSendListener {
    void onSendFailed(int errorCode, String errorMessage);

    void onSendSuccess(String json);
}
