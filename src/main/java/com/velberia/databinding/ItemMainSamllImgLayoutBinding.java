package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velberia.main_v11.ui.ScrollEnableFrameLayout;

import com.velberia.R;

/**
 * Binding for R.layout.item_main_samll_img_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemMainSamllImgLayoutBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 and typed as ScrollEnableFrameLayout, so the view with this id in the
   * layout must be of that class.
   */
  @NonNull
  public final ScrollEnableFrameLayout mainSamllImageLayout;

  /**
   * Filled from slot 2, which the Impl finds by the mainSamllImageRecyclerview id.
   */
  @NonNull
  public final RecyclerView mainSamllImageRecyclerview;

  /**
   * The two views are passed in slot order; the Impl passes 0 local fields.
   */
  protected ItemMainSamllImgLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollEnableFrameLayout mainSamllImageLayout, RecyclerView mainSamllImageRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainSamllImageLayout = mainSamllImageLayout;
    this.mainSamllImageRecyclerview = mainSamllImageRecyclerview;
  }

  @NonNull
  public static ItemMainSamllImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSamllImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ItemMainSamllImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_samll_img_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainSamllImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSamllImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the inflated view is not attached to anything.
    return ViewDataBinding.<ItemMainSamllImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_samll_img_layout, null, false, component);
  }

  @NonNull
  public static ItemMainSamllImgLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSamllImgLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_samll_img_layout.
    return (ItemMainSamllImgLayoutBinding)bind(component, view, R.layout.item_main_samll_img_layout);
  }
}
