/*
 * Tool-bar button that only forwards a click to the listener's onTransformClick, always with code
 * 1. Unlike the copy, delete, more and add buttons, it records no click count.
 */
package com.velberia.speechrecognize.ui;

import android.content.Context;

import com.velberia.R;

public class SpeechRecognitionToolTransformView extends SpeechRecognitionToolView {

    public SpeechRecognitionToolTransformView(Context context, String word, IOnToolButtonClickListener onToolButtonClickListener) {
        super(context, word, onToolButtonClickListener);
    }

    @Override
    void initContent() {
        setImage(R.drawable.icon_speech_recognition_tool_transform);
        setText("切换语言");
    }

    @Override
    void onClick() {
        if (mOnToolButtonClickListener != null) {
            mOnToolButtonClickListener.onTransformClick(1);
        }
    }
}
