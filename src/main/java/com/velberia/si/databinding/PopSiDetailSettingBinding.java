package com.velberia.si.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.am1; each view field is a view with an id in that layout.
 */
public abstract class PopSiDetailSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llExport;

  /**
   * The subclass passes 0 for _localFieldCount because no fields are observed.
   */
  protected PopSiDetailSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llDelete, LinearLayout llExport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDelete = llDelete;
    this.llExport = llExport;
  }

  @NonNull
  public static PopSiDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSiDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated views are also added to root.
    return ViewDataBinding.<PopSiDetailSettingBinding>inflateInternal(inflater, R.layout.am1, root, attachToRoot, component);
  }

  @NonNull
  public static PopSiDetailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSiDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the root tag of am1 are dropped.
    return ViewDataBinding.<PopSiDetailSettingBinding>inflateInternal(inflater, R.layout.am1, null, false, component);
  }

  /**
   * view must be the root of a view inflated from am1.
   */
  @NonNull
  public static PopSiDetailSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSiDetailSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from am1.
    return (PopSiDetailSettingBinding)bind(component, view, R.layout.am1);
  }
}
