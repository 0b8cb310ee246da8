package com.velberia.si.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.qz; each view field is a view with an id in that layout.
 */
public abstract class DialogSiExportProgressBinding extends ViewDataBinding {
  protected DialogSiExportProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The local field count sizes the observable-field tracking the concrete binding uses.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSiExportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSiExportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates qz and builds the binding through the registered mapper; with attachToRoot false
    // the parent only supplies layout params.
    return ViewDataBinding.<DialogSiExportProgressBinding>inflateInternal(inflater, R.layout.qz, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSiExportProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSiExportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout_ attributes are not applied.
    return ViewDataBinding.<DialogSiExportProgressBinding>inflateInternal(inflater, R.layout.qz, null, false, component);
  }

  @NonNull
  public static DialogSiExportProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSiExportProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from qz.
    return (DialogSiExportProgressBinding)bind(component, view, R.layout.qz);
  }
}
