/*
 * Binds item_longman_link to a typed object whose one exposed view is rootView, a LinearLayout.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.item_longman_link,
 * and every bind overload ends in ViewDataBinding.bind with that id. The overloads without a
 * component argument pass DataBindingUtil's default component, which stays null unless one was
 * set.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemLongmanLinkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The concrete subclass finds rootView in the inflated layout and passes it here along with its
   * observable field count.
   */
  protected ItemLongmanLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  @NonNull
  public static ItemLongmanLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root gives the inflated view layout parameters; attachToRoot true also adds it as
    // root's child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanLinkBinding>inflateInternal(inflater, R.layout.item_longman_link, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned view is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanLinkBinding>inflateInternal(inflater, R.layout.item_longman_link, null, false, component);
  }

  public static ItemLongmanLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_longman_link; otherwise the lookup does not give this type and
    // the cast cannot hold.
    return (ItemLongmanLinkBinding)bind(component, view, R.layout.item_longman_link);
  }
}
