/*
 * Adapts the third-party texture-based video view to the app's LivePlayerInterface, so callers
 * control playback, URL, speed, controller, cover and loading views through that interface. Each
 * interface method forwards to the matching view call. init() applies the player options and the
 * fit-to-parent aspect ratio.
 */
package com.velberia.course.livemediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.course.livemediaplayer.interfaces.CommonMediaPlayListener;
import com.velberia.course.livemediaplayer.interfaces.LivePlayerInterface;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class CustomPLVideoTextureView extends PLVideoTextureView implements LivePlayerInterface {

    public CustomPLVideoTextureView(Context context) {
        super(context);
    }

    public CustomPLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Setup some options
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        // A value of 1 turns on live-stream mode here, and below it turns on accurate seeking.
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        int codec = AVOptions.MEDIA_CODEC_SW_DECODE;
        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
        options.setInteger(AVOptions.KEY_LOG_LEVEL,0);
        options.setInteger(AVOptions.KEY_ACCURATE_SEEK,1);
        // All keys are set first and then applied in one call, so any new option must be added
        // above this line.
        setAVOptions(options);
        setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
    }

    @Override
    public void setMediaPlaySpeed(float speed) {
        setPlaySpeed(speed);
    }

    @Override
    public void setMediaPlayController(IMediaController controller) {
        setMediaController(controller);
    }

    @Override
    public void setOnMediaPlayListener(CommonMediaPlayListener mListener) {
        // Each callback of the shared listener is wired to the matching view event; the error
        // lambda forwards every error and returns true.
        setOnCompletionListener(mListener::onMediaComplete);
        setOnPreparedListener(mListener::onMediaPrepared);
        setOnErrorListener(error -> {
            mListener.onMediaError(error);
            return true;
        });
    }

    @Override
    public void setKeepScreenLight(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    @Override
    public void setMediaPlayUrl(String playUrl) {
        setVideoPath(playUrl);
    }

    @Override
    public void startPlayMedia() {
        start();
    }

    @Override
    public void pausePlayMedia() {
        pause();
    }

    @Override
    public void stopPlayMedia() {
        // Ends playback entirely, unlike pausePlayMedia, which only calls pause().
        stopPlayback();
    }

    @Override
    public void setCoverImageView(View view) {
        setCoverView(view);
    }

    @Override
    public void setLoadingView(View view) {
        setBufferingIndicator(view);
    }

    @Override
    protected void c() {

    }
}
