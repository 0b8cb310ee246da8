package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Abstract binding for activity_user_center_v11. There are no id-mapped views, so it exposes no
 * view fields.
 */
public abstract class ActivityUserCenterV11Binding extends ViewDataBinding {
  protected ActivityUserCenterV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is the number of observable fields watched; the Impl always passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityUserCenterV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The inflated root is attached only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityUserCenterV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the generated Impl; the layout has to be a data-binding layout.
    return ViewDataBinding.<ActivityUserCenterV11Binding>inflateInternal(inflater, R.layout.activity_user_center_v11, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserCenterV11Binding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must attach the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityUserCenterV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserCenterV11Binding>inflateInternal(inflater, R.layout.activity_user_center_v11, null, false, component);
  }

  @NonNull
  public static ActivityUserCenterV11Binding bind(@NonNull View view) {
    // The view must be the root of activity_user_center_v11 for the cast to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityUserCenterV11Binding bind(@NonNull View view, @Nullable Object component) {
    // Passing a view from any other layout causes this lookup or cast to fail.
    return (ActivityUserCenterV11Binding)bind(component, view, R.layout.activity_user_center_v11);
  }
}
