package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_main_edit_home_list_dou_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemMainEditHomeListDouLayoutBinding extends ViewDataBinding {
  /**
   * Set once from the view whose id is ivCardEditAdd in this layout.
   */
  @NonNull
  public final ImageView ivCardEditAdd;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view must be the
   * one found for ivCardEditAdd.
   */
  protected ItemMainEditHomeListDouLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCardEditAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCardEditAdd = ivCardEditAdd;
  }

  @NonNull
  public static ItemMainEditHomeListDouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The deprecated overload takes one per call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainEditHomeListDouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params. The inflated view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemMainEditHomeListDouLayoutBinding>inflateInternal(inflater, R.layout.item_main_edit_home_list_dou_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainEditHomeListDouLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainEditHomeListDouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root gets no container layout params and is not attached.
    return ViewDataBinding.<ItemMainEditHomeListDouLayoutBinding>inflateInternal(inflater, R.layout.item_main_edit_home_list_dou_layout, null, false, component);
  }

  @NonNull
  public static ItemMainEditHomeListDouLayoutBinding bind(@NonNull View view) {
    // The view must already come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainEditHomeListDouLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_edit_home_list_dou_layout.
    return (ItemMainEditHomeListDouLayoutBinding)bind(component, view, R.layout.item_main_edit_home_list_dou_layout);
  }
}
