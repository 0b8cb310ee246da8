/*
 * Binds the item_main_index_block_title_layout layout to a MainIndexBlockTitleBean. It exposes no
 * child views, only the bean variable, so any view updates rest on how a subclass implements
 * setBean. The inflate and bind overloads either build the layout or wrap a view made from it. The
 * ones without a component argument pass DataBindingUtil's default component to their deprecated
 * twins.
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
import com.velberia.main_v11.bean.MainIndexBlockTitleBean;

public abstract class ItemMainIndexBlockTitleLayoutBinding extends ViewDataBinding {
  /**
   * Holds the last bean handed to the binding for getBean to return. It is null before any
   * assignment.
   */
  @Bindable
  protected MainIndexBlockTitleBean mBean;

  /**
   * No view fields are passed in, so only the component, the root and the count of observed fields
   * reach the base class.
   */
  protected ItemMainIndexBlockTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so the concrete binding decides how the bean reaches the layout. Passing null is
   * allowed by the annotation.
   */
  public abstract void setBean(@Nullable MainIndexBlockTitleBean bean);

  @Nullable
  public MainIndexBlockTitleBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemMainIndexBlockTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexBlockTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexBlockTitleLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_block_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexBlockTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexBlockTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the layout with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ItemMainIndexBlockTitleLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_block_title_layout, null, false, component);
  }

  public static ItemMainIndexBlockTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexBlockTitleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainIndexBlockTitleLayoutBinding)bind(component, view, R.layout.item_main_index_block_title_layout);
  }
}
