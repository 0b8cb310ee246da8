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
 * Binding for R.layout.item_main_page_white_switch_holder; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageWhiteSwitchHolderBinding extends ViewDataBinding {
  /**
   * No view fields here, because the layout has no views with an id; only the root is bound.
   */
  protected ItemMainPageWhiteSwitchHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMainPageWhiteSwitchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWhiteSwitchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ItemMainPageWhiteSwitchHolderBinding>inflateInternal(inflater, R.layout.item_main_page_white_switch_holder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageWhiteSwitchHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWhiteSwitchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the inflated view is not attached to anything.
    return ViewDataBinding.<ItemMainPageWhiteSwitchHolderBinding>inflateInternal(inflater, R.layout.item_main_page_white_switch_holder, null, false, component);
  }

  @NonNull
  public static ItemMainPageWhiteSwitchHolderBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWhiteSwitchHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_white_switch_holder.
    return (ItemMainPageWhiteSwitchHolderBinding)bind(component, view, R.layout.item_main_page_white_switch_holder);
  }
}
