package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.action_sheet_a_alert3_layout; each view field is a view with an id in that layout.
 */
public abstract class ActionSheetAAlert3LayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final TextView contentTv;

  /**
   * _localFieldCount is the number of observed fields; the concrete binding passes 0.
   */
  protected ActionSheetAAlert3LayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView agreeBtn, TextView contentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeBtn = agreeBtn;
    this.contentTv = contentTv;
  }

  @NonNull
  public static ActionSheetAAlert3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionSheetAAlert3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActionSheetAAlert3LayoutBinding>inflateInternal(inflater, R.layout.action_sheet_a_alert3_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActionSheetAAlert3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionSheetAAlert3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout params take effect only once it is added
    // to a parent.
    return ViewDataBinding.<ActionSheetAAlert3LayoutBinding>inflateInternal(inflater, R.layout.action_sheet_a_alert3_layout, null, false, component);
  }

  @NonNull
  public static ActionSheetAAlert3LayoutBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionSheetAAlert3LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from action_sheet_a_alert3_layout.
    return (ActionSheetAAlert3LayoutBinding)bind(component, view, R.layout.action_sheet_a_alert3_layout);
  }
}
