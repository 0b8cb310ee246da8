package com.velberia.douci.video;

/**
 * State of a video view's playback.
 */
public enum VideoState {
    PLAY,
    PAUSE,
    STOP,
    RELEASE
}
