/*
 * Holds typed references to two UIButtons, a checkbox and the row that holds the checkbox, all
 * from one layout, and inflates that layout, R.layout.q9, into a DialogLoginTipsBinding.
 * DialogLoginTipsBindingImpl supplies the views through the protected constructor, and callers
 * then read the fields directly.
 */
package com.velberia.proofread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogLoginTipsBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnLogin;

  @NonNull
  public final UIButton btnProofread;

  /**
   * This is a real AppCompatCheckBox, so callers can read its checked state from the widget
   * itself.
   */
  @NonNull
  public final AppCompatCheckBox cbNoShow;

  @NonNull
  public final LinearLayoutCompat layoutNoShow;

  /**
   * The order must match the call in DialogLoginTipsBindingImpl, which passes slots 5, 4, 3, 2 and
   * 1 for these five views.
   */
  protected DialogLoginTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnLogin, UIButton btnProofread, AppCompatCheckBox cbNoShow,
      LinearLayoutCompat layoutNoShow, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnProofread = btnProofread;
    this.cbNoShow = cbNoShow;
    this.layoutNoShow = layoutNoShow;
  }

  @NonNull
  public static DialogLoginTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes DataBindingUtil.getDefaultComponent(), so callers without their own
    // binding component get the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.q9. This deprecated form lets a caller supply its own binding component.
    return ViewDataBinding.<DialogLoginTipsBinding>inflateInternal(inflater, R.layout.q9, root, attachToRoot, component);
  }
}
