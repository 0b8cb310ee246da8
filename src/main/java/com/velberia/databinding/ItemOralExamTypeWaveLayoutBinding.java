/*
 * Declares the binding for the wave item layout. It exposes two SoundWaveView fields, passed in by
 * the subclass constructor, and two nullable Boolean bindable flags with getters. The subclass
 * implements the setters. The inflate and bind factories all resolve through ViewDataBinding with
 * R.layout.item_oral_exam_type_wave_layout, using DataBindingUtil's default component when none is
 * given.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.oraltraining.view.SoundWaveView;

public abstract class ItemOralExamTypeWaveLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SoundWaveView soundMyWaveView;

  @NonNull
  public final SoundWaveView soundSrcWaveView;

  @Bindable
  protected Boolean mHasSrcWave;

  @Bindable
  protected Boolean mHasMyWave;

  protected ItemOralExamTypeWaveLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SoundWaveView soundMyWaveView, SoundWaveView soundSrcWaveView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both wave views must be assigned here because the fields are final; the subclass passes them
    // in from its mapped views.
    this.soundMyWaveView = soundMyWaveView;
    this.soundSrcWaveView = soundSrcWaveView;
  }

  public abstract void setHasSrcWave(@Nullable Boolean hasSrcWave);

  @Nullable
  public Boolean getHasSrcWave() {
    return mHasSrcWave;
  }

  public abstract void setHasMyWave(@Nullable Boolean hasMyWave);

  @Nullable
  public Boolean getHasMyWave() {
    return mHasMyWave;
  }

  @NonNull
  public static ItemOralExamTypeWaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeWaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view joins root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ItemOralExamTypeWaveLayoutBinding>inflateInternal(inflater, R.layout.item_oral_exam_type_wave_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOralExamTypeWaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeWaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root must be added to a container by the caller.
    return ViewDataBinding.<ItemOralExamTypeWaveLayoutBinding>inflateInternal(inflater, R.layout.item_oral_exam_type_wave_layout, null, false, component);
  }

  @NonNull
  public static ItemOralExamTypeWaveLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeWaveLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the wave layout.
    return (ItemOralExamTypeWaveLayoutBinding)bind(component, view, R.layout.item_oral_exam_type_wave_layout);
  }
}
