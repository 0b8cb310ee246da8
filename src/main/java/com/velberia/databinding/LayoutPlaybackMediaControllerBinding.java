/*
 * Abstract data binding for the playback media controller layout. It holds references to the
 * layout's full-screen icon, seek bar, playing-time, speed and total-time text views and root
 * layout, plus a bindable observable speed. The static inflate and bind methods pass this layout's
 * resource to ViewDataBinding, which returns the concrete subclass the data binding library
 * generated for it. Subclasses must implement setSpeed, while getSpeed only returns the stored
 * field.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;

public abstract class LayoutPlaybackMediaControllerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final StylableSeekBar seekBar;

  @NonNull
  public final TextView tvVideoPlayingTime;

  @NonNull
  public final TextView tvVideoSpeedOption;

  @NonNull
  public final TextView tvVideoTotalTime;

  @NonNull
  public final RelativeLayout videoControlLayout;

  /**
   * Holds the last ObservableFloat the subclass stored. It may be null, and the subclass reads it
   * when it rebinds the speed text.
   */
  @Bindable
  protected ObservableFloat mSpeed;

  /**
   * Receives views the subclass has already found in the inflated tree and keeps them.
   * _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected LayoutPlaybackMediaControllerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFullScreen, StylableSeekBar seekBar,
      TextView tvVideoPlayingTime, TextView tvVideoSpeedOption, TextView tvVideoTotalTime,
      RelativeLayout videoControlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFullScreen = ivFullScreen;
    this.seekBar = seekBar;
    this.tvVideoPlayingTime = tvVideoPlayingTime;
    this.tvVideoSpeedOption = tvVideoSpeedOption;
    this.tvVideoTotalTime = tvVideoTotalTime;
    this.videoControlLayout = videoControlLayout;
  }

  public abstract void setSpeed(@Nullable ObservableFloat speed);

  @Nullable
  public ObservableFloat getSpeed() {
    return mSpeed;
  }

  /**
   * Same as the four-argument overload, using the default binding component.
   */
  @NonNull
  public static LayoutPlaybackMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPlaybackMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutPlaybackMediaControllerBinding>inflateInternal(inflater, R.layout.layout_playback_media_controller, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPlaybackMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPlaybackMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the root view itself.
    return ViewDataBinding.<LayoutPlaybackMediaControllerBinding>inflateInternal(inflater, R.layout.layout_playback_media_controller, null, false, component);
  }

  public static LayoutPlaybackMediaControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPlaybackMediaControllerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout resource.
    return (LayoutPlaybackMediaControllerBinding)bind(component, view, R.layout.layout_playback_media_controller);
  }
}
