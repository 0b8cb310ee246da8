/*
 * Holds typed references to the eleven widgets of the password_login_layout layout, and gives two
 * ways to get an instance: the inflate overloads build a new view tree from that layout, while
 * bind wraps a tree that already exists. Each public overload without a component argument fills
 * in DataBindingUtil's default component and passes the call to the deprecated overload that takes
 * one. Every path therefore ends in ViewDataBinding's inflateInternal or bind, with the same
 * layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class PasswordLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView ivHidePassword;

  @NonNull
  public final LinearLayout mainProtocolLl;

  @NonNull
  public final TextView mainProtocolTv;

  @NonNull
  public final TextView mainServiceTv;

  @NonNull
  public final CheckBox mainStateCheckBox;

  @NonNull
  public final TextView tvLoginForgetPassword;

  @NonNull
  public final TextView tvMoreLoginStyle;

  @NonNull
  public final EditText tvTelephone;

  @NonNull
  public final TextView tvTelephoneLoginStyle;

  @NonNull
  public final EditText tvVc;

  /**
   * Stores each widget unchanged in its final field after the base constructor has taken the root
   * view and the count of observable local fields. Several widgets share a type, so the parameter
   * order alone ties each argument to its field; a swap would still compile.
   */
  protected PasswordLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, ImageView ivHidePassword, LinearLayout mainProtocolLl,
      TextView mainProtocolTv, TextView mainServiceTv, CheckBox mainStateCheckBox,
      TextView tvLoginForgetPassword, TextView tvMoreLoginStyle, EditText tvTelephone,
      TextView tvTelephoneLoginStyle, EditText tvVc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.ivHidePassword = ivHidePassword;
    this.mainProtocolLl = mainProtocolLl;
    this.mainProtocolTv = mainProtocolTv;
    this.mainServiceTv = mainServiceTv;
    this.mainStateCheckBox = mainStateCheckBox;
    this.tvLoginForgetPassword = tvLoginForgetPassword;
    this.tvMoreLoginStyle = tvMoreLoginStyle;
    this.tvTelephone = tvTelephone;
    this.tvTelephoneLoginStyle = tvTelephoneLoginStyle;
    this.tvVc = tvVc;
  }

  @NonNull
  public static PasswordLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout parameters for the new tree and, if attachToRoot is
    // true, also becomes its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PasswordLoginLayoutBinding>inflateInternal(inflater, R.layout.password_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PasswordLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, as the overload below fixes, so the returned
    // root view has to be added to a container by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PasswordLoginLayoutBinding>inflateInternal(inflater, R.layout.password_login_layout, null, false, component);
  }

  public static PasswordLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The component, view, layout-id argument order matches no overload of this class, so the call
    // resolves to the inherited static ViewDataBinding.bind, and its result is cast to this type.
    return (PasswordLoginLayoutBinding)bind(component, view, R.layout.password_login_layout);
  }
}
