/*
 * Binds item_longman_head_info to a typed object whose one exposed view is tvText, a
 * HyperLinkTextView. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_longman_head_info and every bind overload in ViewDataBinding.bind with the same
 * id. The overloads without a component only fill in DataBindingUtil's default one, null unless
 * set.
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
import com.velberia.comui.HyperLinkTextView;

public abstract class ItemLongmanHeadInfoBinding extends ViewDataBinding {
  @NonNull
  public final HyperLinkTextView tvText;

  /**
   * The concrete subclass looks up tvText in the inflated layout and hands it in here.
   */
  protected ItemLongmanHeadInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HyperLinkTextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
  }

  @NonNull
  public static ItemLongmanHeadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the new view its layout parameters; attachToRoot decides whether it is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanHeadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanHeadInfoBinding>inflateInternal(inflater, R.layout.item_longman_head_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanHeadInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view has no parent layout parameters until a container adopts
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanHeadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanHeadInfoBinding>inflateInternal(inflater, R.layout.item_longman_head_info, null, false, component);
  }

  public static ItemLongmanHeadInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanHeadInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_longman_head_info for the lookup to yield this binding type
    // and the cast to succeed.
    return (ItemLongmanHeadInfoBinding)bind(component, view, R.layout.item_longman_head_info);
  }
}
