package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_main_page_wheels_item; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageWheelsItemBinding extends ViewDataBinding {
  /**
   * Filled from slot 1, which the Impl finds by the ivClose id.
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * Filled from slot 2, which the Impl finds by the ivImage id.
   */
  @NonNull
  public final ImageView ivImage;

  /**
   * The two image views are passed in slot order; the Impl passes 0 local fields.
   */
  protected ItemMainPageWheelsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivImage = ivImage;
  }

  @NonNull
  public static ItemMainPageWheelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWheelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ItemMainPageWheelsItemBinding>inflateInternal(inflater, R.layout.item_main_page_wheels_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageWheelsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWheelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the inflated view is not attached to anything.
    return ViewDataBinding.<ItemMainPageWheelsItemBinding>inflateInternal(inflater, R.layout.item_main_page_wheels_item, null, false, component);
  }

  @NonNull
  public static ItemMainPageWheelsItemBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWheelsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_wheels_item.
    return (ItemMainPageWheelsItemBinding)bind(component, view, R.layout.item_main_page_wheels_item);
  }
}
