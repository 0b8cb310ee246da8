/*
 * Gives typed access to eight views of the init_login_password_activity_layout layout: a Button, a
 * BackView, a CustomInsetsRelativeLayout, an ImageView, a TextView, two EditTexts and a
 * StatusBarHolder. An instance comes either from inflating the layout through an inflate overload
 * or from wrapping an already inflated root with bind. The overloads without a component argument
 * supply DataBindingUtil's default component and forward to deprecated overloads, which pass the
 * layout id to ViewDataBinding. The constructor assigns every view once, and the final fields keep
 * those references unchanged afterwards.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout;

public abstract class InitLoginPasswordActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final BackView commonTitleBarLeftButton;

  @NonNull
  public final CustomInsetsRelativeLayout contentLayout;

  @NonNull
  public final ImageView ivHidePassword;

  @NonNull
  public final TextView tvPass;

  /**
   * Despite the tv prefix, this field and tvVc are EditText fields and accept input, while tvPass
   * is a plain TextView.
   */
  @NonNull
  public final EditText tvTelephone;

  @NonNull
  public final EditText tvVc;

  @NonNull
  public final StatusBarHolder viewStatusBarHolder;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must pass the eight
   * views in that order for each field to get the intended view.
   */
  protected InitLoginPasswordActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, BackView commonTitleBarLeftButton,
      CustomInsetsRelativeLayout contentLayout, ImageView ivHidePassword, TextView tvPass,
      EditText tvTelephone, EditText tvVc, StatusBarHolder viewStatusBarHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.commonTitleBarLeftButton = commonTitleBarLeftButton;
    this.contentLayout = contentLayout;
    this.ivHidePassword = ivHidePassword;
    this.tvPass = tvPass;
    this.tvTelephone = tvTelephone;
    this.tvVc = tvVc;
    this.viewStatusBarHolder = viewStatusBarHolder;
  }

  @NonNull
  public static InitLoginPasswordActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitLoginPasswordActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated tree, and it becomes the tree's parent only
    // when attachToRoot is true.
    return ViewDataBinding.<InitLoginPasswordActivityLayoutBinding>inflateInternal(inflater, R.layout.init_login_password_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InitLoginPasswordActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitLoginPasswordActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false. The returned root is unattached, so the
    // caller must add it to a container or set it as content.
    return ViewDataBinding.<InitLoginPasswordActivityLayoutBinding>inflateInternal(inflater, R.layout.init_login_password_activity_layout, null, false, component);
  }

  public static InitLoginPasswordActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InitLoginPasswordActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a tree inflated from init_login_password_activity_layout. The cast
    // relies on ViewDataBinding returning the binding registered for that layout id.
    return (InitLoginPasswordActivityLayoutBinding)bind(component, view, R.layout.init_login_password_activity_layout);
  }
}
