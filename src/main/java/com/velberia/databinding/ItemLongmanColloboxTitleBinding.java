package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_longman_collobox_title; each view field is a view with an id in that layout.
 */
public abstract class ItemLongmanColloboxTitleBinding extends ViewDataBinding {
  /**
   * There are no view fields, because this layout gives no view an id that the binding maps. Only
   * the root is held.
   */
  protected ItemLongmanColloboxTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemLongmanColloboxTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanColloboxTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the other inflate overloads but with an explicit component. The layout id is fixed
    // to item_longman_collobox_title.
    return ViewDataBinding.<ItemLongmanColloboxTitleBinding>inflateInternal(inflater, R.layout.item_longman_collobox_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanColloboxTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanColloboxTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanColloboxTitleBinding>inflateInternal(inflater, R.layout.item_longman_collobox_title, null, false, component);
  }

  /**
   * Expects a view inflated from item_longman_collobox_title. A view from another layout does not
   * satisfy the cast below.
   */
  @NonNull
  public static ItemLongmanColloboxTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanColloboxTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_longman_collobox_title.
    return (ItemLongmanColloboxTitleBinding)bind(component, view, R.layout.item_longman_collobox_title);
  }
}
