/*
 * Holds the views of other_login_dialog_layout: a close ImageView, a standalone TextView
 * tvOtherLogin, and five login rows, each made of a LinearLayout plus a Login TextView and a
 * LoginSign TextView. No binding variables are declared, so nothing here changes the views'
 * content, and any text or listener must be set by the code that holds the binding. The static
 * inflate and bind methods all pass the fixed other_login_dialog_layout id to ViewDataBinding.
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

public abstract class OtherLoginDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * One of five row containers, each matched by a tv...Login and a tv...LoginSign TextView with
   * the same middle part of the name, such as tvEmailLogin and tvEmailLoginSign for llEmailLogin.
   */
  @NonNull
  public final LinearLayout llEmailLogin;

  @NonNull
  public final LinearLayout llPasswordLogin;

  @NonNull
  public final LinearLayout llQqLogin;

  @NonNull
  public final LinearLayout llWeiboLogin;

  @NonNull
  public final LinearLayout llXiaomiLogin;

  @NonNull
  public final TextView tvEmailLogin;

  @NonNull
  public final TextView tvEmailLoginSign;

  /**
   * Belongs to no login row; it is the only TextView without a matching LinearLayout.
   */
  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvPasswordLogin;

  @NonNull
  public final TextView tvPasswordLoginSign;

  @NonNull
  public final TextView tvQqLogin;

  @NonNull
  public final TextView tvQqLoginSign;

  @NonNull
  public final TextView tvWeiboLogin;

  @NonNull
  public final TextView tvWeiboLoginSign;

  @NonNull
  public final TextView tvXiaomiLogin;

  @NonNull
  public final TextView tvXiaomiLoginSign;

  /**
   * Sixteen of the seventeen view arguments are TextView or LinearLayout, so the argument order
   * must match the field order exactly; a swap compiles and silently binds the wrong view.
   */
  protected OtherLoginDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCloseDialog, LinearLayout llEmailLogin,
      LinearLayout llPasswordLogin, LinearLayout llQqLogin, LinearLayout llWeiboLogin,
      LinearLayout llXiaomiLogin, TextView tvEmailLogin, TextView tvEmailLoginSign,
      TextView tvOtherLogin, TextView tvPasswordLogin, TextView tvPasswordLoginSign,
      TextView tvQqLogin, TextView tvQqLoginSign, TextView tvWeiboLogin,
      TextView tvWeiboLoginSign, TextView tvXiaomiLogin, TextView tvXiaomiLoginSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseDialog = ivCloseDialog;
    this.llEmailLogin = llEmailLogin;
    this.llPasswordLogin = llPasswordLogin;
    this.llQqLogin = llQqLogin;
    this.llWeiboLogin = llWeiboLogin;
    this.llXiaomiLogin = llXiaomiLogin;
    this.tvEmailLogin = tvEmailLogin;
    this.tvEmailLoginSign = tvEmailLoginSign;
    this.tvOtherLogin = tvOtherLogin;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvPasswordLoginSign = tvPasswordLoginSign;
    this.tvQqLogin = tvQqLogin;
    this.tvQqLoginSign = tvQqLoginSign;
    this.tvWeiboLogin = tvWeiboLogin;
    this.tvWeiboLoginSign = tvWeiboLoginSign;
    this.tvXiaomiLogin = tvXiaomiLogin;
    this.tvXiaomiLoginSign = tvXiaomiLoginSign;
  }

  /**
   * Uses the default component; with attachToRoot false the parent only supplies layout params and
   * the caller adds the dialog view itself.
   */
  @NonNull
  public static OtherLoginDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static OtherLoginDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here: inflateInternal inflates other_login_dialog_layout and returns
    // its binding typed as this class.
    return ViewDataBinding.<OtherLoginDialogLayoutBinding>inflateInternal(inflater, R.layout.other_login_dialog_layout, root, attachToRoot, component);
  }

  /**
   * Passes no parent and attachToRoot false, so the dialog view is returned detached.
   */
  @NonNull
  public static OtherLoginDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static OtherLoginDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OtherLoginDialogLayoutBinding>inflateInternal(inflater, R.layout.other_login_dialog_layout, null, false, component);
  }

  /**
   * Expects the root view of an already inflated other_login_dialog_layout.
   */
  public static OtherLoginDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static OtherLoginDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding for this layout id.
    return (OtherLoginDialogLayoutBinding)bind(component, view, R.layout.other_login_dialog_layout);
  }
}
