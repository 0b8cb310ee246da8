package com.velberia.comui.video;

/**
 * Told when an ad video starts playing.
 */
public interface OnADVideoPlayListener {
    /**
     * Carries no arguments, so it cannot tell which ad is playing.
     */
    void onPlay();
}
