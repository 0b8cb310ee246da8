/*
 * Adapts the PLDroid PLVideoTextureView to the LivePlayerInterface, so callers drive playback
 * through that interface while each method forwards to the matching player call. init applies a
 * fixed AVOptions set and a display aspect ratio. setOnMediaPlayListener routes completion,
 * prepared and error callbacks to one CommonMediaPlayListener.
 */
package com.velberia.livemediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.livemediaplayer.interfaces.CommonMediaPlayListener;
import com.velberia.livemediaplayer.interfaces.LivePlayerInterface;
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
  protected void c() {

  }

  @Override
  public void init() {
    // A new option set is built on each call and handed to setAVOptions in one go, so any added
    // option must be set before that call.
    AVOptions options = new AVOptions();
    options.setInteger("timeout", 10000);
    options.setInteger("live-streaming", 1);
    options.setInteger("mediacodec", 0);
    options.setInteger("log-level", 0);
    options.setInteger("accurate-seek", 1);
    setAVOptions(options);
    setDisplayAspectRatio(1);
  }

  @Override
  public void setMediaPlaySpeed(float speed) {
    setPlaySpeed(speed);
  }

  @Override
  public void setMediaPlayController(IMediaController mediaController) {
    setMediaController(mediaController);
  }

  @Override
  public void setOnMediaPlayListener(CommonMediaPlayListener onMediaPlayListener) {
    // The method references evaluate onMediaPlayListener immediately, so passing null throws a
    // NullPointerException here rather than at a later event.
    setOnCompletionListener(onMediaPlayListener::onMediaComplete);
    setOnPreparedListener(onMediaPlayListener::onMediaPrepared);
    // Forwards the error and returns true for every error.
    setOnErrorListener(error -> {
      onMediaPlayListener.onMediaError(error);
      return true;
    });
  }

  @Override
  public void setKeepScreenLight(boolean isKeep) {
    setKeepScreenOn(isKeep);
  }

  @Override
  public void setMediaPlayUrl(String url) {
    setVideoPath(url);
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
    stopPlayback();
  }

  @Override
  public void setCoverImageView(View view) {
    setCoverView(view);
  }

  @Override
  public void setLoadingView(View view) {
    // The given view becomes the player's buffering indicator.
    setBufferingIndicator(view);
  }
}
