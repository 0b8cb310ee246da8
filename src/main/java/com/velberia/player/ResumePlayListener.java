package com.velberia.player;

/**
 * Told when the radio playback resumes (after buffering or a pause), so a list can refresh its
 * playing state.
 */
public interface ResumePlayListener {
    void onPlayResume();
}
