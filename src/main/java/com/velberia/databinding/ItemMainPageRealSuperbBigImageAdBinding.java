/*
 * Binds the item_main_page_real_superb_big_image_ad layout, whose single view is the
 * MainAdSuperbBigImageFrameLayout held in operation. The inflate overloads create a fresh instance
 * through inflateInternal, and bind wraps an existing view. Both use this layout id, so the
 * library returns the concrete subclass registered for it.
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
import com.velberia.mainpagev10.view.MainAdSuperbBigImageFrameLayout;

public abstract class ItemMainPageRealSuperbBigImageAdBinding extends ViewDataBinding {
  @NonNull
  public final MainAdSuperbBigImageFrameLayout operation;

  /**
   * Only a subclass calls this, passing the one mapped view. In the concrete binding that view is
   * the layout's root, so operation and the binding's root are the same view.
   */
  protected ItemMainPageRealSuperbBigImageAdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MainAdSuperbBigImageFrameLayout operation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operation = operation;
  }

  @NonNull
  public static ItemMainPageRealSuperbBigImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealSuperbBigImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Used by every inflate path that takes a parent. The parent gives the ad view proper layout
    // params, and attachToRoot controls whether it is added at once.
    return ViewDataBinding.<ItemMainPageRealSuperbBigImageAdBinding>inflateInternal(inflater, R.layout.item_main_page_real_superb_big_image_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealSuperbBigImageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealSuperbBigImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealSuperbBigImageAdBinding>inflateInternal(inflater, R.layout.item_main_page_real_superb_big_image_ad, null, false, component);
  }

  public static ItemMainPageRealSuperbBigImageAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealSuperbBigImageAdBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from item_main_page_real_superb_big_image_ad, because the
    // layout id decides the binding class before the cast.
    return (ItemMainPageRealSuperbBigImageAdBinding)bind(component, view, R.layout.item_main_page_real_superb_big_image_ad);
  }
}
