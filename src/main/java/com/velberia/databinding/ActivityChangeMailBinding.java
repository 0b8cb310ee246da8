/*
 * Binds the activity_change_mail layout to typed fields: two EditTexts, a StylableButton, a
 * UIButton, a TitleBar, a LinearLayout and a TextView. Static factories inflate the layout or
 * attach to an existing root, and each one without a component adds DataBindingUtil's default
 * component and delegates to a deprecated overload. That overload names
 * R.layout.activity_change_mail for the ViewDataBinding helpers and casts the result. The field
 * set matches ActivityChangeMobileBinding, but each class names its own layout resource.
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
public abstract class ActivityChangeMailBinding extends ViewDataBinding {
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
   * Both etMobile and etNum are EditText, so a subclass that swaps them still compiles but binds
   * each field to the other view. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityChangeMailBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree joins root; with false, root only lends layout parameters
    // and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding that inflateInternal builds, so the result can be
    // returned as this type.
    return ViewDataBinding.<ActivityChangeMailBinding>inflateInternal(inflater, R.layout.activity_change_mail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root is detached and has no
    // container layout parameters.
    return ViewDataBinding.<ActivityChangeMailBinding>inflateInternal(inflater, R.layout.activity_change_mail, null, false, component);
  }

  @NonNull
  public static ActivityChangeMailBinding bind(@NonNull View view) {
    // Adds the default component and wraps an already inflated view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeMailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of activity_change_mail; the layout id is how ViewDataBinding picks
    // the binding it returns for the cast.
    return (ActivityChangeMailBinding)bind(component, view, R.layout.activity_change_mail);
  }
}
