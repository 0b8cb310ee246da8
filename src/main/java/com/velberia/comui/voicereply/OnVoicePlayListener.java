package com.velberia.comui.voicereply;

/**
 * Told about the playback of a voice reply; the two strings are the commenting user's id and the
 * comment's id.
 */
public interface OnVoicePlayListener {

    void onPlay(String commentUserId, String commentId);

    /**
     * Playback ran to its end, unlike onPlayingStop.
     */
    void onPlayComplete(String commentUserId, String commentId);

    /** Optional: playback was stopped before its end. */
    default void onPlayingStop(String commentUserId, String commentId) {
    }
}
