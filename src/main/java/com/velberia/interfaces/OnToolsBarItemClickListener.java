package com.velberia.interfaces;

import android.widget.ImageView;

public interface OnToolsBarItemClickListener{
    void onCopyClick();
    /**
     * speakState gives the button's current speaking state, so the handler can decide the next
     * one.
     */
    void onSpeakTranslateClick(ImageView speakBtn, int speakState);

    /**
     * The form that also names the word to speak; by default the word is not needed.
     */
    default void onSpeakTranslateClick(ImageView speakBtn, int speakState, String word) {
        onSpeakTranslateClick(speakBtn, speakState);
    }
    void onFeedbackClick();
}
