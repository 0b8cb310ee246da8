/*
 * Wraps the item_main_index_no_more_footer layout, which has no variables and no exposed child
 * views. The inflate overloads build the layout and return its binding, and bind wraps an existing
 * view built from it. Overloads without a component argument forward to the deprecated ones with
 * DataBindingUtil's default component.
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

public abstract class ItemMainIndexNoMoreFooterBinding extends ViewDataBinding {
  protected ItemMainIndexNoMoreFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMainIndexNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so that every inflate path ends in inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexNoMoreFooterBinding>inflateInternal(inflater, R.layout.item_main_index_no_more_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes only an inflater, and the layout is built without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexNoMoreFooterBinding>inflateInternal(inflater, R.layout.item_main_index_no_more_footer, null, false, component);
  }

  public static ItemMainIndexNoMoreFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexNoMoreFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks which binding the view maps to, and the result is cast to this type for
    // the caller.
    return (ItemMainIndexNoMoreFooterBinding)bind(component, view, R.layout.item_main_index_no_more_footer);
  }
}
