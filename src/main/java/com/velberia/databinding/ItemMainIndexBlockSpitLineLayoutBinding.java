/*
 * Wraps the item_main_index_block_spit_line_layout layout, which declares no variables and exposes
 * no child views, so a binding holds only the inflated root. The inflate overloads build that
 * layout through ViewDataBinding.inflateInternal, and bind wraps a view that already exists. The
 * shorter overloads supply the default component and forward to the deprecated ones that take a
 * component explicitly.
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

public abstract class ItemMainIndexBlockSpitLineLayoutBinding extends ViewDataBinding {
  protected ItemMainIndexBlockSpitLineLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMainIndexBlockSpitLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the new view take layout parameters from it. attachToRoot decides
    // whether the view is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexBlockSpitLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexBlockSpitLineLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_block_spit_line_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexBlockSpitLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexBlockSpitLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view comes back detached, and its root layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<ItemMainIndexBlockSpitLineLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_block_spit_line_layout, null, false, component);
  }

  public static ItemMainIndexBlockSpitLineLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexBlockSpitLineLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainIndexBlockSpitLineLayoutBinding)bind(component, view, R.layout.item_main_index_block_spit_line_layout);
  }
}
