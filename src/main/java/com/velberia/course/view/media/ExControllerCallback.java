/*
 * Receives full-screen button taps from CourseVideoControllerView.
 */
package com.velberia.course.view.media;

/**
 * <p> ExoPlayer播放控制器的回调
 */
public interface ExControllerCallback {
    boolean clickFullScreen();
}
