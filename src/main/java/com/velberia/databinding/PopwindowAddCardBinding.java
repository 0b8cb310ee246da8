/*
 * Holds typed references to three widgets of the popwindow_add_card layout. Instances are made
 * either by inflating that layout into a new tree or by binding a tree that already exists, and
 * both go through ViewDataBinding with the same layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class PopwindowAddCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView message;

  /**
   * A LinearLayout that is named root in the layout. It is distinct from the binding's root view,
   * which is the _root passed to the base constructor and returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  protected PopwindowAddCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, TextView message, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.message = message;
    // Assigns the LinearLayout parameter, not _root. In the static inflate methods, the name root
    // instead means the optional parent ViewGroup.
    this.root = root;
  }

  @NonNull
  public static PopwindowAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowAddCardBinding>inflateInternal(inflater, R.layout.popwindow_add_card, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopwindowAddCardBinding>inflateInternal(inflater, R.layout.popwindow_add_card, null, false, component);
  }

  public static PopwindowAddCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowAddCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The component-first argument order selects the inherited static ViewDataBinding.bind.
    return (PopwindowAddCardBinding)bind(component, view, R.layout.popwindow_add_card);
  }
}
