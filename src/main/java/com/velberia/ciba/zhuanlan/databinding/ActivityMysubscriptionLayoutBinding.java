package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.activity_mysubscription_layout; each view field is a view with an id in that layout.
 */
public abstract class ActivityMysubscriptionLayoutBinding extends ViewDataBinding {
  /**
   * No view fields are declared, so callers reach this layout only through getRoot().
   */
  protected ActivityMysubscriptionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMysubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one was set
    // app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMysubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ActivityMysubscriptionLayoutBinding>inflateInternal(inflater, R.layout.activity_mysubscription_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMysubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMysubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout attributes get no parent params until it is added
    // somewhere.
    return ViewDataBinding.<ActivityMysubscriptionLayoutBinding>inflateInternal(inflater, R.layout.activity_mysubscription_layout, null, false, component);
  }

  @NonNull
  public static ActivityMysubscriptionLayoutBinding bind(@NonNull View view) {
    // A view that already carries a binding yields that same binding instead of a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMysubscriptionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_mysubscription_layout.
    return (ActivityMysubscriptionLayoutBinding)bind(component, view, R.layout.activity_mysubscription_layout);
  }
}
