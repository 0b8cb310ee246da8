/*
 * Binding for the longman_level_solid layout, which exposes no view fields and no variables. The
 * class mirrors the hollow-level binding, differing only in the layout id passed to the library.
 * Callers use inflate for a new tree or bind for an already inflated view. The short overloads add
 * DataBindingUtil.getDefaultComponent() before delegating to the deprecated ones.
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

public abstract class LongmanLevelSolidBinding extends ViewDataBinding {
  /**
   * Has no view parameters because no view in this layout is exposed; only the component, root and
   * field count reach ViewDataBinding.
   */
  protected LongmanLevelSolidBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot true adds the view to root; false uses root for layout parameters only.
   */
  @NonNull
  public static LongmanLevelSolidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LongmanLevelSolidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LongmanLevelSolidBinding>inflateInternal(inflater, R.layout.longman_level_solid, root, attachToRoot, component);
  }

  /**
   * Produces a detached view without parent layout parameters; the caller attaches it.
   */
  @NonNull
  public static LongmanLevelSolidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LongmanLevelSolidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LongmanLevelSolidBinding>inflateInternal(inflater, R.layout.longman_level_solid, null, false, component);
  }

  /**
   * Expects a view from longman_level_solid; the cast in the deprecated overload assumes that
   * layout.
   */
  public static LongmanLevelSolidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LongmanLevelSolidBinding bind(@NonNull View view, @Nullable Object component) {
    return (LongmanLevelSolidBinding)bind(component, view, R.layout.longman_level_solid);
  }
}
