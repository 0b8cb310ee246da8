/*
 * Exposes the bond account layout through an abstract binding with seven public final view fields,
 * each set once by the subclass constructor. They are a Button, a BackView, two TextViews, two
 * EditTexts and a StatusBarHolder. Instances come from inflating
 * R.layout.bond_account_activity_layout, with or without a parent, or from binding an existing
 * root. Overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that accept one.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;

public abstract class BondAccountActivityLayoutBinding extends ViewDataBinding {
  public final Button btnLogin;

  public final BackView commonTitleBarLeftButton;

  public final TextView tvGetVc;

  public final TextView tvPass;

  /**
   * Typed as EditText, so its content is editable input, and getText returns an Editable.
   */
  public final EditText tvTelephone;

  public final EditText tvVc;

  public final StatusBarHolder viewStatusBarHolder;

  /**
   * tvTelephone and tvVc are adjacent EditText parameters, and tvGetVc and tvPass are adjacent
   * TextViews. A swapped argument still compiles and silently exchanges the fields.
   */
  protected BondAccountActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, BackView commonTitleBarLeftButton, TextView tvGetVc,
      TextView tvPass, EditText tvTelephone, EditText tvVc, StatusBarHolder viewStatusBarHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.commonTitleBarLeftButton = commonTitleBarLeftButton;
    this.tvGetVc = tvGetVc;
    this.tvPass = tvPass;
    this.tvTelephone = tvTelephone;
    this.tvVc = tvVc;
    this.viewStatusBarHolder = viewStatusBarHolder;
  }

  @NonNull
  public static BondAccountActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component; the four-argument overload performs the inflation with the
    // given parent and attach flag.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BondAccountActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<BondAccountActivityLayoutBinding>inflateInternal(inflater, R.layout.bond_account_activity_layout, parent, attachToParent, component);
  }

  @NonNull
  public static BondAccountActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BondAccountActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the returned root has no container layout parameters until
    // the caller adds it.
    return ViewDataBinding.<BondAccountActivityLayoutBinding>inflateInternal(inflater, R.layout.bond_account_activity_layout, null, false, component);
  }

  @NonNull
  public static BondAccountActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BondAccountActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is found by the layout id and cast to this type, so the view should be this
    // layout's root.
    return (BondAccountActivityLayoutBinding)bind(component, view, R.layout.bond_account_activity_layout);
  }
}
