/*
 * Exposes fourteen typed views of the mobile_vcode_login_layout layout: two edit fields, a check
 * box, a login button, several text views and the layouts around them. Instances come only from
 * the static inflate and bind methods, which pass the layout id to the data binding library and
 * get back the concrete subclass. The protected constructor just stores the views it is handed. No
 * bindable variable is kept, so reading input and wiring clicks is left to whoever holds the
 * binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class MobileVcodeLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout btnWeixinLogin;

  /**
   * Some prefixes do not match the declared types: ivGo is a RelativeLayout, and tvTelephone and
   * tvVc are EditText, so code touching them must go by the type, not the name.
   */
  @NonNull
  public final RelativeLayout ivGo;

  @NonNull
  public final ImageView ivLastLoginIcon;

  @NonNull
  public final LinearLayout mainProtocolLl;

  @NonNull
  public final TextView mainProtocolTv;

  @NonNull
  public final TextView mainServiceTv;

  @NonNull
  public final CheckBox mainStateCheckBox;

  @NonNull
  public final RelativeLayout rlLastLogin;

  @NonNull
  public final TextView tvGetVc;

  @NonNull
  public final TextView tvLastLoginDes;

  @NonNull
  public final TextView tvMoreLoginStyle;

  @NonNull
  public final EditText tvTelephone;

  @NonNull
  public final EditText tvVc;

  /**
   * Parameter order must match the order in which the subclass passes views. Swapping two of the
   * same type, such as the two EditText fields, would compile but bind the wrong views.
   */
  protected MobileVcodeLoginLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, LinearLayout btnWeixinLogin, RelativeLayout ivGo,
      ImageView ivLastLoginIcon, LinearLayout mainProtocolLl, TextView mainProtocolTv,
      TextView mainServiceTv, CheckBox mainStateCheckBox, RelativeLayout rlLastLogin,
      TextView tvGetVc, TextView tvLastLoginDes, TextView tvMoreLoginStyle, EditText tvTelephone,
      EditText tvVc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnWeixinLogin = btnWeixinLogin;
    this.ivGo = ivGo;
    this.ivLastLoginIcon = ivLastLoginIcon;
    this.mainProtocolLl = mainProtocolLl;
    this.mainProtocolTv = mainProtocolTv;
    this.mainServiceTv = mainServiceTv;
    this.mainStateCheckBox = mainStateCheckBox;
    this.rlLastLogin = rlLastLogin;
    this.tvGetVc = tvGetVc;
    this.tvLastLoginDes = tvLastLoginDes;
    this.tvMoreLoginStyle = tvMoreLoginStyle;
    this.tvTelephone = tvTelephone;
    this.tvVc = tvVc;
  }

  @NonNull
  public static MobileVcodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so it behaves like the four-argument
    // overload given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MobileVcodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.mobile_vcode_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MobileVcodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MobileVcodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the returned root is not attached and gets no container layout parameters;
    // the caller must add it to a view group.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mobile_vcode_login_layout, null, false, component);
  }

  public static MobileVcodeLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MobileVcodeLoginLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library builds the binding for the layout id given here, so the cast matches that id;
    // view must be the root of mobile_vcode_login_layout.
    return (MobileVcodeLoginLayoutBinding)bind(component, view, R.layout.mobile_vcode_login_layout);
  }
}
