/*
 * Binds the item_longman_grambox_layout resource to a typed object whose one exposed view is
 * gramBoxItemView, a LinearLayout. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and every bind overload ends in ViewDataBinding.bind with it. The shorter
 * overloads only fill in DataBindingUtil's default component, which is null unless one was set
 * with setDefaultComponent.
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

public abstract class ItemLongmanGramboxLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout gramBoxItemView;

  /**
   * Called by a concrete subclass with views it has already found in the inflated layout;
   * _localFieldCount is the number of observable fields the binding will track.
   */
  protected ItemLongmanGramboxLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout gramBoxItemView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gramBoxItemView = gramBoxItemView;
  }

  @NonNull
  public static ItemLongmanGramboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated view, and with attachToRoot true the view
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanGramboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanGramboxLayoutBinding>inflateInternal(inflater, R.layout.item_longman_grambox_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanGramboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back detached and without layout parameters from a
    // parent; it must be added to a container before it can show.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanGramboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanGramboxLayoutBinding>inflateInternal(inflater, R.layout.item_longman_grambox_layout, null, false, component);
  }

  public static ItemLongmanGramboxLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanGramboxLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this same layout, since the lookup is keyed by
    // R.layout.item_longman_grambox_layout.
    return (ItemLongmanGramboxLayoutBinding)bind(component, view, R.layout.item_longman_grambox_layout);
  }
}
