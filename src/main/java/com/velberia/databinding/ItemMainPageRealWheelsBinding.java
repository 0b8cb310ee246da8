/*
 * Typed entry point for the item_main_page_real_wheels layout, exposing its single
 * MainPageWheelsLayout as wheelsLayout. Each inflate or bind overload without a component argument
 * fills in DataBindingUtil's default component and forwards to the deprecated overload that takes
 * one. That overload hands the layout resource to ViewDataBinding and returns the binding it
 * builds, typed as this class.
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
import com.velberia.mainpagev10.view.MainPageWheelsLayout;

public abstract class ItemMainPageRealWheelsBinding extends ViewDataBinding {
  @NonNull
  public final MainPageWheelsLayout wheelsLayout;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass tracks; the subclass
   * passes 0.
   */
  protected ItemMainPageRealWheelsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MainPageWheelsLayout wheelsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wheelsLayout = wheelsLayout;
  }

  @NonNull
  public static ItemMainPageRealWheelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealWheelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and the inflated view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ItemMainPageRealWheelsBinding>inflateInternal(inflater, R.layout.item_main_page_real_wheels, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealWheelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealWheelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new view unattached, so the caller must add
    // it to a view group itself.
    return ViewDataBinding.<ItemMainPageRealWheelsBinding>inflateInternal(inflater, R.layout.item_main_page_real_wheels, null, false, component);
  }

  public static ItemMainPageRealWheelsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealWheelsBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from this layout; the general binding the library returns
    // is cast to this type.
    return (ItemMainPageRealWheelsBinding)bind(component, view, R.layout.item_main_page_real_wheels);
  }
}
