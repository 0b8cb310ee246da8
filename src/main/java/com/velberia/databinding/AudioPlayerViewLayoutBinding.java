/*
 * Exposes the audio player layout through an abstract binding that holds ten views as public final
 * fields: image views, a frame layout, text views and a seek bar, each assigned once in the
 * constructor. Callers get an instance by inflating R.layout.audio_player_view_layout or by
 * binding a root that is already inflated. The overloads without a component parameter supply
 * DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class AudioPlayerViewLayoutBinding extends ViewDataBinding {
  public final ImageView btnAudioNext;

  /**
   * Typed as FrameLayout, so only container and View methods are available on it without a cast.
   */
  public final FrameLayout btnAudioPlay;

  public final ImageView btnAudioPrev;

  public final TextView btnAudioSpeed;

  public final ImageView ivAudioButton;

  public final ImageView ivAudioUserHead;

  /**
   * An androidx AppCompatSeekBar, so progress and max are read and set through the standard
   * SeekBar API.
   */
  public final AppCompatSeekBar seekBar;

  public final TextView tvAudioTimeCurrent;

  public final TextView tvAudioTimeEnd;

  public final TextView tvAudioTitle;

  /**
   * Parameters follow the field order. Several share a type (four ImageViews, four TextViews), so
   * a subclass that swaps two of them still compiles but silently exchanges the fields.
   */
  protected AudioPlayerViewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnAudioNext, FrameLayout btnAudioPlay,
      ImageView btnAudioPrev, TextView btnAudioSpeed, ImageView ivAudioButton,
      ImageView ivAudioUserHead, AppCompatSeekBar seekBar, TextView tvAudioTimeCurrent,
      TextView tvAudioTimeEnd, TextView tvAudioTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAudioNext = btnAudioNext;
    this.btnAudioPlay = btnAudioPlay;
    this.btnAudioPrev = btnAudioPrev;
    this.btnAudioSpeed = btnAudioSpeed;
    this.ivAudioButton = ivAudioButton;
    this.ivAudioUserHead = ivAudioUserHead;
    this.seekBar = seekBar;
    this.tvAudioTimeCurrent = tvAudioTimeCurrent;
    this.tvAudioTimeEnd = tvAudioTimeEnd;
    this.tvAudioTitle = tvAudioTitle;
  }

  @NonNull
  public static AudioPlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioPlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. With attachToParent false,
    // parent only supplies layout parameters.
    return ViewDataBinding.<AudioPlayerViewLayoutBinding>inflateInternal(inflater, R.layout.audio_player_view_layout, parent, attachToParent, component);
  }

  @NonNull
  public static AudioPlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioPlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag leave the root standalone until the caller places it
    // in a container.
    return ViewDataBinding.<AudioPlayerViewLayoutBinding>inflateInternal(inflater, R.layout.audio_player_view_layout, null, false, component);
  }

  @NonNull
  public static AudioPlayerViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioPlayerViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the layout id and then cast to this type, so the view given
    // should be the root of this layout.
    return (AudioPlayerViewLayoutBinding)bind(component, view, R.layout.audio_player_view_layout);
  }
}
