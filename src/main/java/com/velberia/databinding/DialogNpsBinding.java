/*
 * Exposes five views of the dialog_nps layout, two UIButton instances, two TextView instances and
 * a ScoreSeekBar, as final fields fixed when the binding is built. The layout has no bindable
 * variables, so this type only holds views. Every static factory ends in the library's
 * inflateInternal or bind with R.layout.dialog_nps and casts the result to this type, and the
 * overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.nps.ScoreSeekBar;

public abstract class DialogNpsBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnCancel;

  @NonNull
  public final UIButton btnConfirm;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final ScoreSeekBar scoreSeekBar;

  @NonNull
  public final TextView titleTv;

  /**
   * The views arrive already cast by the caller, in the order btnCancel, btnConfirm, desTv,
   * scoreSeekBar, titleTv, which any subclass must follow.
   */
  protected DialogNpsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnCancel, UIButton btnConfirm, TextView desTv, ScoreSeekBar scoreSeekBar,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.desTv = desTv;
    this.scoreSeekBar = scoreSeekBar;
    this.titleTv = titleTv;
  }

  /**
   * Inflates with the default component. If attachToRoot is true the new view is added to root,
   * otherwise root only provides layout parameters.
   */
  @NonNull
  public static DialogNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNpsBinding>inflateInternal(inflater, R.layout.dialog_nps, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the layout is inflated detached, with attachToRoot effectively false.
   */
  @NonNull
  public static DialogNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNpsBinding>inflateInternal(inflater, R.layout.dialog_nps, null, false, component);
  }

  @NonNull
  public static DialogNpsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root inflated from dialog_nps, because the library picks the binding
   * class from that layout id before the cast.
   */
  @Deprecated
  @NonNull
  public static DialogNpsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogNpsBinding)bind(component, view, R.layout.dialog_nps);
  }
}
