/*
 * Receives next and previous media taps from CourseAudioControllerView.
 */
package com.velberia.course.view.media;

/**
 * <p> ExoPlayer的audio播放上下集回调
 */
public interface ExAudioControllerCallback {
    void onPlayNextMedia();
    void onPlayPrevMedia();
}
