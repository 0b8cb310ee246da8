/*
 * Exposes the buy notify layout through an abstract binding with a UIButton, two EditTexts and two
 * TextViews as public final fields, each assigned once at construction. An instance comes from one
 * of four inflate overloads for R.layout.buy_notify_layout or from binding an existing root view.
 * Each overload without a component argument supplies DataBindingUtil's default component and
 * forwards to its deprecated counterpart.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class BuyNotifyLayoutBinding extends ViewDataBinding {
  public final UIButton confirmButton;

  public final EditText edUsepsd;

  public final TextView errorMsg;

  public final TextView getVerificationCode;

  public final EditText telephoneUsername;

  /**
   * edUsepsd and telephoneUsername are both EditText, and errorMsg and getVerificationCode are
   * both TextView. A subclass must keep this exact order, since a swap still compiles.
   */
  protected BuyNotifyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton confirmButton, EditText edUsepsd, TextView errorMsg, TextView getVerificationCode,
      EditText telephoneUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.edUsepsd = edUsepsd;
    this.errorMsg = errorMsg;
    this.getVerificationCode = getVerificationCode;
    this.telephoneUsername = telephoneUsername;
  }

  @NonNull
  public static BuyNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true adds the root to parent; with false, parent only provides layout
    // parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuyNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<BuyNotifyLayoutBinding>inflateInternal(inflater, R.layout.buy_notify_layout, parent, attachToParent, component);
  }

  @NonNull
  public static BuyNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuyNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag return a detached root with no container layout
    // parameters.
    return ViewDataBinding.<BuyNotifyLayoutBinding>inflateInternal(inflater, R.layout.buy_notify_layout, null, false, component);
  }

  @NonNull
  public static BuyNotifyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuyNotifyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of R.layout.buy_notify_layout; the binding looked up by that id
    // is cast to this type.
    return (BuyNotifyLayoutBinding)bind(component, view, R.layout.buy_notify_layout);
  }
}
