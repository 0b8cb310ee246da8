/*
 * Binds item_longman_link_group to a typed object whose one exposed view is llGroup, a
 * LinearLayout. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_longman_link_group, and all bind overloads end in ViewDataBinding.bind with that
 * id. The shorter overloads only add DataBindingUtil's default component, which is null unless set
 * through setDefaultComponent.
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

public abstract class ItemLongmanLinkGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llGroup;

  /**
   * A concrete subclass supplies llGroup after finding it in the inflated layout.
   */
  protected ItemLongmanLinkGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llGroup = llGroup;
  }

  @NonNull
  public static ItemLongmanLinkGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the inflated view layout parameters; with attachToRoot true the view is also
    // appended to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanLinkGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanLinkGroupBinding>inflateInternal(inflater, R.layout.item_longman_link_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanLinkGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is detached and must be added to a container before
    // it shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanLinkGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanLinkGroupBinding>inflateInternal(inflater, R.layout.item_longman_link_group, null, false, component);
  }

  public static ItemLongmanLinkGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanLinkGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view that is the root of item_longman_link_group yields this binding type, which the
    // cast relies on.
    return (ItemLongmanLinkGroupBinding)bind(component, view, R.layout.item_longman_link_group);
  }
}
