package com.velberia.livemediaplayer.interfaces;

/**
 * Callbacks a player implementation reports to. The int codes are passed through from the player
 * unchanged.
 */
public interface CommonMediaPlayListener {
    /***
     * 媒体播放准备回调
     * @param what : 播放器回传的状态码
     */
    void onMediaPrepared(int what);

    /**
     * 媒体播放出错
     */
    void onMediaError(int what);

    /**
     * 媒体播放完成
     */
    void onMediaComplete();
}
