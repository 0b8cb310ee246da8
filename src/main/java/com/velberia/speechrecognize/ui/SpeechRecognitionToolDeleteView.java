/*
 * Tool-bar button for deletion: it counts the click and notifies the listener, which does any
 * removing, since nothing is deleted here.
 */
package com.velberia.speechrecognize.ui;

import android.content.Context;

import com.velberia.R;
import com.velberia.util.Utils;

public class SpeechRecognitionToolDeleteView extends SpeechRecognitionToolView {

    public SpeechRecognitionToolDeleteView(Context context, String word, IOnToolButtonClickListener onToolButtonClickListener) {
        super(context, word, onToolButtonClickListener);
    }

    @Override
    void initContent() {
        setImage(R.drawable.icon_speech_recognition_tool_delete);
        setText("删除");
    }

    @Override
    void onClick() {
        Utils.addIntegerTimesAsync(getContext(), "voice_delete_click", 1);
        // Without a listener, a click only increments the counter.
        if (mOnToolButtonClickListener != null) {
            mOnToolButtonClickListener.onDelClick();
        }
    }
}
