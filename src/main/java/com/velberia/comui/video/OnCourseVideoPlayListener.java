package com.velberia.comui.video;

/**
 * 播放事件监听
 */
public interface OnCourseVideoPlayListener {
    /**
     * 播放
     */
    public abstract void onPlay();

    /**
     * 暂停播放
     */
    public abstract void onPause();

    /**
     * 播放完毕
     */
    public abstract void onPlayComplete();
}
