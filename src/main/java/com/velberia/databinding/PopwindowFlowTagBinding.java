/*
 * Holds typed references to the arrow image and the message text of the popwindow_flow_tag layout.
 * Instances come from inflating that layout into a new tree or from binding an existing tree, and
 * every overload ends in a ViewDataBinding call with that layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class PopwindowFlowTagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView message;

  /**
   * _root, the top view of the tree, is kept by the base class; only the two named widgets are
   * stored here.
   */
  protected PopwindowFlowTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.message = message;
  }

  @NonNull
  public static PopwindowFlowTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and passes the call to the deprecated overload,
    // which is where the layout id is supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowFlowTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowFlowTagBinding>inflateInternal(inflater, R.layout.popwindow_flow_tag, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowFlowTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowFlowTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopwindowFlowTagBinding>inflateInternal(inflater, R.layout.popwindow_flow_tag, null, false, component);
  }

  public static PopwindowFlowTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowFlowTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to the inherited static ViewDataBinding.bind. The cast assumes view is the root of
    // a popwindow_flow_tag tree.
    return (PopwindowFlowTagBinding)bind(component, view, R.layout.popwindow_flow_tag);
  }
}
