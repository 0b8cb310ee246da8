/*
 * Exposes the bind tip layout through an abstract binding that declares no view fields, so callers
 * reach its content only through the root view from getRoot(). The inflate overloads build
 * R.layout.bind_tip_contant_layout, either attached to a parent or standalone. The bind overloads
 * wrap an existing root. Overloads without a component argument forward DataBindingUtil's default
 * component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class BindTipContantLayoutBinding extends ViewDataBinding {
  /**
   * Only the root and the local field count reach the base class, since no child views are held.
   */
  protected BindTipContantLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BindTipContantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindTipContantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent; otherwise parent, if given,
    // only shapes its layout parameters.
    return ViewDataBinding.<BindTipContantLayoutBinding>inflateInternal(inflater, R.layout.bind_tip_contant_layout, parent, attachToParent, component);
  }

  @NonNull
  public static BindTipContantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindTipContantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BindTipContantLayoutBinding>inflateInternal(inflater, R.layout.bind_tip_contant_layout, null, false, component);
  }

  @NonNull
  public static BindTipContantLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindTipContantLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root for the lookup by layout id to yield this binding type.
    return (BindTipContantLayoutBinding)bind(component, view, R.layout.bind_tip_contant_layout);
  }
}
