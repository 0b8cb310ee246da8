package com.velberia.interfaces;

import android.widget.ImageView;

public interface OnToolsBarItemClickListener{
    void onCopyClick();
    /**
     * speakState gives the button's current speaking state, so the handler can decide the next
     * one.
     */
    void onSpeakTranslateClick(ImageView speakBtn, int speakState);
    void onFeedbackClick();
}
