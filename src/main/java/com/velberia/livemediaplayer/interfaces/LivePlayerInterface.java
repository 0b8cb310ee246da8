/*
 * Contract for a live media player that is given a play URL and then started, paused, stopped or
 * sped up. It can also take a cover view, a loading view, a keep-screen-on flag and an
 * IMediaController. A CommonMediaPlayListener receives prepared, error and completion callbacks.
 */
package com.velberia.livemediaplayer.interfaces;

import android.view.View;

import com.pili.pldroid.player.IMediaController;

public interface LivePlayerInterface {
    // 初始化
    void init();

    // 设置播放地址
    void setMediaPlayUrl(String playUrl);

    // 停止播放
    void stopPlayMedia();

    // 暂停播放
    void pausePlayMedia();
    //开始播放
    void startPlayMedia();
    // 设置播放速率
    void setMediaPlaySpeed(float speed);

    // 设置默认封面
    void setCoverImageView(View imageView);

    // 设置是否保持屏幕常亮
    void setKeepScreenLight(boolean keepScreenLight);

    /**
     * IMediaController is the controller type from the PLDroid player library imported above.
     */
    void setMediaPlayController(IMediaController iMediaController);

    void setLoadingView(View view);

    void setOnMediaPlayListener(CommonMediaPlayListener commonMediaPlayListener) ;
}
