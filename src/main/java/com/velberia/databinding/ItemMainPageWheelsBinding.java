package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;

/**
 * Binding for R.layout.item_main_page_wheels; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageWheelsBinding extends ViewDataBinding {
  /**
   * Filled from slot 1, which the Impl finds by the viewPager id.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * The local field count is passed straight to the base; the Impl passes 0.
   */
  protected ItemMainPageWheelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static ItemMainPageWheelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWheelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ItemMainPageWheelsBinding>inflateInternal(inflater, R.layout.item_main_page_wheels, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageWheelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWheelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the inflated view is not attached to anything.
    return ViewDataBinding.<ItemMainPageWheelsBinding>inflateInternal(inflater, R.layout.item_main_page_wheels, null, false, component);
  }

  @NonNull
  public static ItemMainPageWheelsBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageWheelsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_wheels.
    return (ItemMainPageWheelsBinding)bind(component, view, R.layout.item_main_page_wheels);
  }
}
