/*
 * Typed handle for the item_main_page_simple_vip_operation layout. It exposes no views, only one
 * bindable variable, a MainContentSimpleOperationBean. The constructor just forwards to
 * ViewDataBinding, setBean is left to a subclass, and getBean reads mBean directly. Inflate and
 * bind overloads without a component use DataBindingUtil's default one and forward to the
 * deprecated overloads that pass the layout resource to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.bean.MainContentSimpleOperationBean;

public abstract class ItemMainPageSimpleVipOperationBinding extends ViewDataBinding {
  /**
   * Holds the bean last stored by a subclass and is null until then.
   */
  @Bindable
  protected MainContentSimpleOperationBean mBean;

  protected ItemMainPageSimpleVipOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The Nullable parameter allows null to be passed.
   */
  public abstract void setBean(@Nullable MainContentSimpleOperationBean bean);

  @Nullable
  public MainContentSimpleOperationBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemMainPageSimpleVipOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSimpleVipOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the intended parent, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ItemMainPageSimpleVipOperationBinding>inflateInternal(inflater, R.layout.item_main_page_simple_vip_operation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageSimpleVipOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSimpleVipOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns an unattached root view.
    return ViewDataBinding.<ItemMainPageSimpleVipOperationBinding>inflateInternal(inflater, R.layout.item_main_page_simple_vip_operation, null, false, component);
  }

  public static ItemMainPageSimpleVipOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageSimpleVipOperationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout; returns the library's binding cast to this
    // type.
    return (ItemMainPageSimpleVipOperationBinding)bind(component, view, R.layout.item_main_page_simple_vip_operation);
  }
}
