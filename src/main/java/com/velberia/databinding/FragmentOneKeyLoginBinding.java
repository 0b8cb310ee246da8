/*
 * Base binding for a one-key login layout that exposes its buttons, checkbox, progress bar and
 * text views as final public fields. A subclass finds the views and passes them in. This
 * constructor stores each one and forwards the component, root and field count to ViewDataBinding,
 * so the fields are set once and never reassigned.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class FragmentOneKeyLoginBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btLoginLocalPhone;

  @NonNull
  public final UIButton btLoginOtherPhone;

  @NonNull
  public final AppCompatCheckBox cbAgree;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final AppCompatTextView tvSecurityPhone;

  @NonNull
  public final AppCompatTextView tvTip;

  protected FragmentOneKeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btLoginLocalPhone, UIButton btLoginOtherPhone, AppCompatCheckBox cbAgree,
      ProgressBar pb, AppCompatTextView tvSecurityPhone, AppCompatTextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLoginLocalPhone = btLoginLocalPhone;
    this.btLoginOtherPhone = btLoginOtherPhone;
    this.cbAgree = cbAgree;
    this.pb = pb;
    this.tvSecurityPhone = tvSecurityPhone;
    this.tvTip = tvTip;
  }
}
