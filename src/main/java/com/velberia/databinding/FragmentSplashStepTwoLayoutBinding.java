/*
 * Gives typed access to the second splash step layout: a next button, a grid and two text views,
 * plus a nullable Boolean bindable. setEnabled is left for a subclass to implement. All inflate
 * and bind overloads pass this layout id to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * The four view fields are set once in the constructor and marked non-null.
 */
public abstract class FragmentSplashStepTwoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnStepTwoNext;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * A boxed Boolean, so null is a valid state distinct from false, and getEnabled returns it as
   * stored.
   */
  @Bindable
  protected Boolean mEnabled;

  /**
   * _localFieldCount goes to the base class as the number of observed fields; the views arrive in
   * field order.
   */
  protected FragmentSplashStepTwoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnStepTwoNext, GridLayout gridLayout, TextView tv1,
      TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStepTwoNext = btnStepTwoNext;
    this.gridLayout = gridLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  /**
   * The implementing class is expected to store the value into mEnabled so getEnabled reports it.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static FragmentSplashStepTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashStepTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view stays
    // detached.
    return ViewDataBinding.<FragmentSplashStepTwoLayoutBinding>inflateInternal(inflater, R.layout.fragment_splash_step_two_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashStepTwoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashStepTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the caller must attach the view and give it layout parameters.
    return ViewDataBinding.<FragmentSplashStepTwoLayoutBinding>inflateInternal(inflater, R.layout.fragment_splash_step_two_layout, null, false, component);
  }

  public static FragmentSplashStepTwoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashStepTwoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup by this layout id yields this layout's binding, whether reused from the view or
    // newly created.
    return (FragmentSplashStepTwoLayoutBinding)bind(component, view, R.layout.fragment_splash_step_two_layout);
  }
}
