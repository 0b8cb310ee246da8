/*
 * Binds item_longman_runon_layout to a typed object whose one exposed view is runOnItemView, a
 * LinearLayout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_longman_runon_layout, and every bind overload ends in ViewDataBinding.bind with
 * that id. The overloads without a component argument use DataBindingUtil's default component,
 * which is null unless one was set first.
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

public abstract class ItemLongmanRunonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout runOnItemView;

  /**
   * The concrete subclass supplies runOnItemView after finding it in the inflated layout.
   */
  protected ItemLongmanRunonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout runOnItemView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.runOnItemView = runOnItemView;
  }

  @NonNull
  public static ItemLongmanRunonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root provides layout parameters; with attachToRoot true the view also becomes
    // root's child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanRunonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanRunonLayoutBinding>inflateInternal(inflater, R.layout.item_longman_runon_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanRunonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and without parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanRunonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanRunonLayoutBinding>inflateInternal(inflater, R.layout.item_longman_runon_layout, null, false, component);
  }

  public static ItemLongmanRunonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanRunonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view that is the root of item_longman_runon_layout yields this binding type, which
    // the cast depends on.
    return (ItemLongmanRunonLayoutBinding)bind(component, view, R.layout.item_longman_runon_layout);
  }
}
