package com.velberia.intelligentWriting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.pn; each view field is a view with an id in that layout.
 */
public abstract class DialogDeleteWriteBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never changes.
   */
  @NonNull
  public final UIButton btYNo;

  @NonNull
  public final UIButton btYes;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView tvNotTip;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * DialogDeleteWriteBindingImpl passes zero.
   */
  protected DialogDeleteWriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btYNo, UIButton btYes, CheckBox cb, TextView tvNotTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btYNo = btYNo;
    this.btYes = btYes;
    this.cb = cb;
    this.tvNotTip = tvNotTip;
  }

  @NonNull
  public static DialogDeleteWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component, since the overload taking one is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated views are added to root, but the returned binding still
    // belongs to the root of pn.
    return ViewDataBinding.<DialogDeleteWriteBinding>inflateInternal(inflater, R.layout.pn, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root of pn gets no layout parameters from one until it is added
    // somewhere.
    return ViewDataBinding.<DialogDeleteWriteBinding>inflateInternal(inflater, R.layout.pn, null, false, component);
  }

  @NonNull
  public static DialogDeleteWriteBinding bind(@NonNull View view) {
    // The view must be the root of a pn layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteWriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pn.
    return (DialogDeleteWriteBinding)bind(component, view, R.layout.pn);
  }
}
