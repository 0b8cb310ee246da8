package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.layout_playback_media_controller; each view field is a view with an id in that layout.
 */
public abstract class LayoutPlaybackMediaControllerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvVideoPlayingTime;

  @NonNull
  public final TextView tvVideoSpeedOption;

  @NonNull
  public final TextView tvVideoTotalTime;

  /**
   * This is observable. The Impl registers it as local field 0, so calling set on the float
   * rewrites the speed text without another setSpeed.
   */
  @Bindable
  protected ObservableFloat mSpeed;

  /**
   * The Impl passes slots 1 to 5 in this order; reorder both together.
   */
  protected LayoutPlaybackMediaControllerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFullScreen, SeekBar seekBar, TextView tvVideoPlayingTime,
      TextView tvVideoSpeedOption, TextView tvVideoTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFullScreen = ivFullScreen;
    this.seekBar = seekBar;
    this.tvVideoPlayingTime = tvVideoPlayingTime;
    this.tvVideoSpeedOption = tvVideoSpeedOption;
    this.tvVideoTotalTime = tvVideoTotalTime;
  }

  /**
   * Accepts null; the bound text then shows "0.0x".
   */
  public abstract void setSpeed(@Nullable ObservableFloat speed);

  /**
   * Null until setSpeed is called.
   */
  @Nullable
  public ObservableFloat getSpeed() {
    return mSpeed;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the view is added to root.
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
    return ViewDataBinding.<LayoutPlaybackMediaControllerBinding>inflateInternal(inflater, R.layout.layout_playback_media_controller, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against a container.
   */
  @NonNull
  public static LayoutPlaybackMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPlaybackMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPlaybackMediaControllerBinding>inflateInternal(inflater, R.layout.layout_playback_media_controller, null, false, component);
  }

  /**
   * The view must be the root of a layout_playback_media_controller inflation.
   */
  @NonNull
  public static LayoutPlaybackMediaControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPlaybackMediaControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_playback_media_controller.
    return (LayoutPlaybackMediaControllerBinding)bind(component, view, R.layout.layout_playback_media_controller);
  }
}
