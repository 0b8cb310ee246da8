package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.permission_notice_dialog_layout; each view field is a view with an id in that layout.
 */
public abstract class PermissionNoticeDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnCancel;

  @NonNull
  public final UIButton btnConfirm;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvFunctionSecrecy;

  /**
   * The view arguments are stored as given, in the slot order that the concrete binding casts.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected PermissionNoticeDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnCancel, UIButton btnConfirm, TextView desTv,
      TextView titleTv, TextView tvFunctionSecrecy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.desTv = desTv;
    this.titleTv = titleTv;
    this.tvFunctionSecrecy = tvFunctionSecrecy;
  }

  @NonNull
  public static PermissionNoticeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component. With attachToRoot true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionNoticeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PermissionNoticeDialogLayoutBinding>inflateInternal(inflater, R.layout.permission_notice_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionNoticeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionNoticeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes have nothing to resolve against here.
    return ViewDataBinding.<PermissionNoticeDialogLayoutBinding>inflateInternal(inflater, R.layout.permission_notice_dialog_layout, null, false, component);
  }

  @NonNull
  public static PermissionNoticeDialogLayoutBinding bind(@NonNull View view) {
    // The view must be the root of a permission_notice_dialog_layout inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionNoticeDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from permission_notice_dialog_layout.
    return (PermissionNoticeDialogLayoutBinding)bind(component, view, R.layout.permission_notice_dialog_layout);
  }
}
