package com.velberia.douci.video;

import android.view.Surface;

/**
 * The player behind a short-video page: it plays one TikTokSource onto a surface.
 */
public interface TikTokEngine {

    void setSource(TikTokSource source);

    TikTokSource getSource();

    /**
     * The interface fixes no order for start, prepare and pause. Any order is up to the
     * implementation.
     */
    void start();

    void prepare();

    void pause();

    boolean isPlaying();

    void seekTo(long seek);

    void release();

    long getCurrentPosition();

    long getDuration();

    void setSurface(Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    void setSpeed(float speed);
}
