package com.velberia.ciba.base.media;

/**
 * Music focus listener
 */
public interface MusicFocusable {
    /**
     * Called when audio focus has been gained.
     */
    void onGainedAudioFocus();

    /**
     * Called when audio focus has been lost.
     */
    void onLostAudioFocus();
}
