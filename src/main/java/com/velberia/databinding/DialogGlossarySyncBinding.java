/*
 * Abstract data-binding base that exposes five views of one layout as public final fields. A
 * generated subclass finds the views and supplies the binding behaviour.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogGlossarySyncBinding extends ViewDataBinding {

  @NonNull
  public final UIButton btYNo;

  @NonNull
  public final UIButton btYes;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final TextView tvNotTip;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the subclass shown passes 0, matching an
   * onFieldChange that never reports a change.
   */
  protected DialogGlossarySyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btYNo, UIButton btYes, CheckBox cb, ConstraintLayout cl, TextView tvSyncMessage,
      TextView tvNotTip, TextView tvSyncHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btYNo = btYNo;
    this.btYes = btYes;
    this.cb = cb;
    this.cl = cl;
    this.tvNotTip = tvNotTip;
  }
}
