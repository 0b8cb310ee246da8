/*
 * Tool-bar button whose click only calls the listener's onZoomClick when a listener is set; it
 * logs no click count and keeps no state of its own.
 */
package com.velberia.speechrecognize.ui;

import android.content.Context;

import com.velberia.R;

public class SpeechRecognitionToolZoomView extends SpeechRecognitionToolView {

    public SpeechRecognitionToolZoomView(Context context, String word, IOnToolButtonClickListener onToolButtonClickListener) {
        super(context, word, onToolButtonClickListener);
    }

    @Override
    void initContent() {
        setImage(R.drawable.icon_speech_recognition_tool_zoom);
        setText("放大");
    }

    @Override
    void onClick() {
        if (mOnToolButtonClickListener != null) {
            mOnToolButtonClickListener.onZoomClick();
        }
    }
}
