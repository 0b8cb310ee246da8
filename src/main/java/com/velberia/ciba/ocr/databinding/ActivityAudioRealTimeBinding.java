package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;

/**
 * Binding for R.layout.activity_audio_real_time; each view field is a view with an id in that layout.
 */
public abstract class ActivityAudioRealTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btSwitchLan;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvContent;

  /**
   * Views arrive already found by id. _localFieldCount is the number of observed fields, and the
   * subclass passes 0.
   */
  protected ActivityAudioRealTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btSwitchLan, TextView btn, TextView tv, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSwitchLan = btSwitchLan;
    this.btn = btn;
    this.tv = tv;
    this.tvContent = tvContent;
  }

  @NonNull
  public static ActivityAudioRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. With attachToRoot, the view is also added to
    // root.
    return ViewDataBinding.<ActivityAudioRealTimeBinding>inflateInternal(inflater, R.layout.activity_audio_real_time, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudioRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityAudioRealTimeBinding>inflateInternal(inflater, R.layout.activity_audio_real_time, null, false, component);
  }

  @NonNull
  public static ActivityAudioRealTimeBinding bind(@NonNull View view) {
    // Throws if the view was not inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioRealTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_audio_real_time.
    return (ActivityAudioRealTimeBinding)bind(component, view, R.layout.activity_audio_real_time);
  }
}
