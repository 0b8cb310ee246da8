package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.action_sheet_b_share_2; each view field is a view with an id in that layout.
 */
public abstract class ActionSheetBShare2Binding extends ViewDataBinding {
  @NonNull
  public final View viewShareWeixin;

  @NonNull
  public final View viewShareWeixinFriend;

  /**
   * _localFieldCount is the number of observed fields; the concrete binding passes 0.
   */
  protected ActionSheetBShare2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewShareWeixin, View viewShareWeixinFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewShareWeixin = viewShareWeixin;
    this.viewShareWeixinFriend = viewShareWeixinFriend;
  }

  @NonNull
  public static ActionSheetBShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionSheetBShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActionSheetBShare2Binding>inflateInternal(inflater, R.layout.action_sheet_b_share_2, root, attachToRoot, component);
  }

  @NonNull
  public static ActionSheetBShare2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionSheetBShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout params apply only once it is added to a
    // parent.
    return ViewDataBinding.<ActionSheetBShare2Binding>inflateInternal(inflater, R.layout.action_sheet_b_share_2, null, false, component);
  }

  @NonNull
  public static ActionSheetBShare2Binding bind(@NonNull View view) {
    // Binds an already inflated view instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionSheetBShare2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from action_sheet_b_share_2.
    return (ActionSheetBShare2Binding)bind(component, view, R.layout.action_sheet_b_share_2);
  }
}
