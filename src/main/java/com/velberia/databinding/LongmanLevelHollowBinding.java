/*
 * Binding for the longman_level_hollow layout, which exposes no view fields and no variables. It
 * only provides the inflate and bind entry points and the root view held by ViewDataBinding. The
 * one- and three-argument inflate forms and the one-argument bind form add the default component
 * and forward to the deprecated overloads, which pass the layout id.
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

public abstract class LongmanLevelHollowBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, since no view in this layout is exposed as a field; _localFieldCount
   * still goes to the parent.
   */
  protected LongmanLevelHollowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root only shapes the layout parameters; with true the inflated view
   * becomes a child of root.
   */
  @NonNull
  public static LongmanLevelHollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LongmanLevelHollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LongmanLevelHollowBinding>inflateInternal(inflater, R.layout.longman_level_hollow, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result must be added to a container by the caller.
   */
  @NonNull
  public static LongmanLevelHollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LongmanLevelHollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LongmanLevelHollowBinding>inflateInternal(inflater, R.layout.longman_level_hollow, null, false, component);
  }

  /**
   * Wraps an existing view from longman_level_hollow; the cast in the deprecated form assumes that
   * layout.
   */
  public static LongmanLevelHollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LongmanLevelHollowBinding bind(@NonNull View view, @Nullable Object component) {
    return (LongmanLevelHollowBinding)bind(component, view, R.layout.longman_level_hollow);
  }
}
