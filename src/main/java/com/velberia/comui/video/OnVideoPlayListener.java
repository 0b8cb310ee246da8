package com.velberia.comui.video;

/**
 * Told about the playback of a user video (a check-in or comment video); the two strings are the
 * commenting user's id and the comment's id.
 */
public interface OnVideoPlayListener {

    /**
     * Every callback gets the same two ids, so a pause or completion can be matched to its play.
     */
    void onPlay(String commentUserId, String commentId);

    /** Optional: most listeners only count plays, completions and 80% views. */
    default void onPause(String commentUserId, String commentId) {
    }

    void onPlayComplete(String commentUserId, String commentId);

    /** Playback has passed 80% of the video. */
    void onPlayEightyPercent(String commentUserId, String commentId);
}
