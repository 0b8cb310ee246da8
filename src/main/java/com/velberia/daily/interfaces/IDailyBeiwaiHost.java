package com.velberia.daily.interfaces;

/**
 * The daily page hosting the recite-aloud card (DailyBeiwaiView), which calls back into it to
 * show or hide the buy bar and the send-voice dialog.
 */
public interface IDailyBeiwaiHost {

    /**
     * The counterpart of hideBeiwaiContinueView; price and text are passed as display strings.
     */
    void initBeiwaiContinueView(String price, String text, String url);

    void hideBeiwaiContinueView();

    void showBeiwaiSendVoiceDialog();

    void onBeiwaiViewShow();
}
