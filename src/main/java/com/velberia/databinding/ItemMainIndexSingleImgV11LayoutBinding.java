/*
 * Wraps the item_main_index_single_img_v11_layout layout, which declares no variables and exposes
 * no child views. Instances are created by the inflate overloads or attached to an existing view
 * with bind. The overloads without a component argument forward DataBindingUtil's default
 * component to the deprecated forms.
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

public abstract class ItemMainIndexSingleImgV11LayoutBinding extends ViewDataBinding {
  protected ItemMainIndexSingleImgV11LayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMainIndexSingleImgV11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into the given parent's context; whether the view is added to it depends on
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexSingleImgV11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexSingleImgV11LayoutBinding>inflateInternal(inflater, R.layout.item_main_index_single_img_v11_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexSingleImgV11LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexSingleImgV11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is built without a parent and is not attached, so any layout params on its root are
    // not resolved here.
    return ViewDataBinding.<ItemMainIndexSingleImgV11LayoutBinding>inflateInternal(inflater, R.layout.item_main_index_single_img_v11_layout, null, false, component);
  }

  public static ItemMainIndexSingleImgV11LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexSingleImgV11LayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base return type to this binding for the v11 single-image layout.
    return (ItemMainIndexSingleImgV11LayoutBinding)bind(component, view, R.layout.item_main_index_single_img_v11_layout);
  }
}
