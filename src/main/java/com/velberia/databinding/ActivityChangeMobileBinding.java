/*
 * Binds the activity_change_mobile layout to typed fields: two EditTexts, a StylableButton, a
 * UIButton, a TitleBar, a LinearLayout and a TextView. Static inflate and bind factories build the
 * binding, and each one without a component adds DataBindingUtil's default component and delegates
 * to a deprecated overload. That overload passes R.layout.activity_change_mobile to the
 * ViewDataBinding helpers and casts the result. Its fields have the same names and types as
 * ActivityChangeMailBinding's, so only the layout id tells the two apart.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Abstract: callers get instances only through inflate or bind, which cast the ViewDataBinding
 * result to this type.
 */
public abstract class ActivityChangeMobileBinding extends ViewDataBinding {
  @NonNull
  public final StylableButton btnSendNum;

  @NonNull
  public final UIButton btnSubmit;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView usertip;

  /**
   * etMobile and etNum share the EditText type, so a subclass that swaps them still compiles but
   * binds each field to the other view. _localFieldCount is forwarded unchanged.
   */
  protected ActivityChangeMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StylableButton btnSendNum, UIButton btnSubmit, LinearLayout contentLl, EditText etMobile,
      EditText etNum, TitleBar titleBar, TextView usertip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendNum = btnSendNum;
    this.btnSubmit = btnSubmit;
    this.contentLl = contentLl;
    this.etMobile = etMobile;
    this.etNum = etNum;
    this.titleBar = titleBar;
    this.usertip = usertip;
  }

  @NonNull
  public static ActivityChangeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Because the layout id selects the concrete binding, the generic inflateInternal result fits
    // this type.
    return ViewDataBinding.<ActivityChangeMobileBinding>inflateInternal(inflater, R.layout.activity_change_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached and without container
    // layout parameters.
    return ViewDataBinding.<ActivityChangeMobileBinding>inflateInternal(inflater, R.layout.activity_change_mobile, null, false, component);
  }

  @NonNull
  public static ActivityChangeMobileBinding bind(@NonNull View view) {
    // Adds the default component and wraps an existing view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeMobileBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of activity_change_mobile; given a root of activity_change_mail
    // instead, ViewDataBinding builds a binding for that layout and the cast fails.
    return (ActivityChangeMobileBinding)bind(component, view, R.layout.activity_change_mobile);
  }
}
