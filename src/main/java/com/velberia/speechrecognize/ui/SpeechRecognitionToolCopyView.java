/*
 * Tool-bar button that copies the current word to the clipboard after counting the click and
 * notifying the listener, if one is set.
 */
package com.velberia.speechrecognize.ui;

import android.content.Context;

import com.velberia.R;
import com.velberia.util.Utils;

public class SpeechRecognitionToolCopyView extends SpeechRecognitionToolView {

    public SpeechRecognitionToolCopyView(Context context, String word, IOnToolButtonClickListener onToolButtonClickListener) {
        super(context, word, onToolButtonClickListener);
    }

    @Override
    void initContent() {
        setImage(R.drawable.icon_speech_recognition_tool_copy);
        setText("复制");
    }

    @Override
    void onClick() {
        Utils.addIntegerTimesAsync(getContext(), "voice_copy_click", 1);
        if (mOnToolButtonClickListener != null) {
            mOnToolButtonClickListener.onCopyClick();
        }
        // The copy runs after the listener call and uses mWord as given at construction.
        Utils.setClipboard(Utils.getClipboard(getContext()), mWord, getContext());

    }
}
