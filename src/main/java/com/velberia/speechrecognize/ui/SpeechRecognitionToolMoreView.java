/*
 * Tool-bar button that opens WordDetailActivity for the current word, after counting the click and
 * notifying the listener.
 */
package com.velberia.speechrecognize.ui;

import android.content.Context;
import android.content.Intent;

import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.util.Utils;

public class SpeechRecognitionToolMoreView extends SpeechRecognitionToolView {

    public SpeechRecognitionToolMoreView(Context context, String word, IOnToolButtonClickListener onToolButtonClickListener) {
        super(context, word, onToolButtonClickListener);
    }

    @Override
    void initContent() {
        setImage(R.drawable.icon_speech_recognition_tool_more);
        setText("更多释义");
    }

    @Override
    void onClick() {
        Utils.addIntegerTimesAsync(getContext(), "voice_more_result_click", 1);
        if (mOnToolButtonClickListener != null) {
            mOnToolButtonClickListener.onMoreClick();
        }
        Intent intent = new Intent(getContext(), WordDetailActivity.class);
        // The word travels under the extra key "word"; the activity starts whether or not a
        // listener is set, using the view's own context.
        intent.putExtra("word", mWord);
        getContext().startActivity(intent);
    }
}
