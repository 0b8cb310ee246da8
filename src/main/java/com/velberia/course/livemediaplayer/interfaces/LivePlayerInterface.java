/*
 * Operations a live player must offer: setup, source URL, start, pause and stop, speed, keeping
 * the screen on, and attaching a completion/error listener, a cover view, a loading view and a
 * pldroid media controller.
 */
package com.velberia.course.livemediaplayer.interfaces;

import android.view.View;

import com.pili.pldroid.player.IMediaController;

public interface LivePlayerInterface {
    void init();

    void setMediaPlayUrl(String url);

    void pausePlayMedia();

    void stopPlayMedia();

    void startPlayMedia();

    void setKeepScreenLight(boolean screenLight);

    void setMediaPlaySpeed(float speed);

    void setOnMediaPlayListener(CommonMediaPlayListener commonMediaPlayListener);

    void setCoverImageView(View imageView);

    void setMediaPlayController(IMediaController mMediaController);

    void setLoadingView(View view);
}
