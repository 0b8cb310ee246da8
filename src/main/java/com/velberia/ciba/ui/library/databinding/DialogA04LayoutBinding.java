/*
 * Base binding for a second dialog layout that also has cancel and confirm buttons plus
 * description and title texts. These are held as final fields set by the subclass constructor.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogA04LayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnCancel;

  @NonNull
  public final UIButton btnConfirm;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView titleTv;

  /**
   * The views arrive resolved, and the constructor stores them in field order.
   */
  protected DialogA04LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnCancel, UIButton btnConfirm, TextView desTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.desTv = desTv;
    this.titleTv = titleTv;
  }
}
