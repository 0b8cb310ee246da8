/*
 * Binds item_longman_link_item to a typed object whose one exposed view is text, a TextView. All
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.item_longman_link_item,
 * and all bind overloads end in ViewDataBinding.bind with that id. Overloads without a component
 * argument fill in DataBindingUtil's default component, which is null unless set beforehand.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemLongmanLinkItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * The concrete subclass finds text in the inflated layout and passes it here.
   */
  protected ItemLongmanLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static ItemLongmanLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root provides layout parameters; attachToRoot true also makes the view root's
    // child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanLinkItemBinding>inflateInternal(inflater, R.layout.item_longman_link_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view comes back detached and without parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanLinkItemBinding>inflateInternal(inflater, R.layout.item_longman_link_item, null, false, component);
  }

  public static ItemLongmanLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.item_longman_link_item, so view must be that layout's root
    // for the cast to hold.
    return (ItemLongmanLinkItemBinding)bind(component, view, R.layout.item_longman_link_item);
  }
}
