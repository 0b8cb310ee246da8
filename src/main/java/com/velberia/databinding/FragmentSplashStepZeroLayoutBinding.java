/*
 * Holds typed references to the three views of the splash step-zero layout and creates them by
 * inflating that layout resource or by attaching to a view tree already inflated from it. Every
 * factory ends in the base class's inflateInternal or bind with the same layout ID, so the fields
 * are filled once by the constructor and never reassigned.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class FragmentSplashStepZeroLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnStepZeroNext;

  @NonNull
  public final AppCompatImageView ivGuideStep0Bg;

  @NonNull
  public final TextView tv1;

  protected FragmentSplashStepZeroLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnStepZeroNext, AppCompatImageView ivGuideStep0Bg,
      TextView tv1) {
    // The base constructor has to run before the final view fields are assigned, so the root view
    // and binding component are recorded first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStepZeroNext = btnStepZeroNext;
    this.ivGuideStep0Bg = ivGuideStep0Bg;
    this.tv1 = tv1;
  }

  @NonNull
  public static FragmentSplashStepZeroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless one has been set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashStepZeroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still supplies layout params for the inflated root
    // view without adding it to the parent.
    return ViewDataBinding.<FragmentSplashStepZeroLayoutBinding>inflateInternal(inflater, R.layout.fragment_splash_step_zero_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashStepZeroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashStepZeroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view that has no container
    // layout params.
    return ViewDataBinding.<FragmentSplashStepZeroLayoutBinding>inflateInternal(inflater, R.layout.fragment_splash_step_zero_layout, null, false, component);
  }

  public static FragmentSplashStepZeroLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashStepZeroLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from this same layout, because the cast assumes
    // the base class built this binding type for it.
    return (FragmentSplashStepZeroLayoutBinding)bind(component, view, R.layout.fragment_splash_step_zero_layout);
  }
}
