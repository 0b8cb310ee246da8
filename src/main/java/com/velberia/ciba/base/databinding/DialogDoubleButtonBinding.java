package com.velberia.ciba.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.base.R;

/**
 * Binding for R.layout.dialog_double_button; each view field is a view with an id in that layout.
 */
public abstract class DialogDoubleButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextView btLeft;

  @NonNull
  public final TextView btRight;

  @NonNull
  public final TextView btRight2;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The implementation finds these views by id and passes them in; the fields are final, so they
   * never change afterwards.
   */
  protected DialogDoubleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btLeft, TextView btRight, TextView btRight2, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLeft = btLeft;
    this.btRight = btRight;
    this.btRight2 = btRight2;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; either way root supplies its layout
    // params.
    return ViewDataBinding.<DialogDoubleButtonBinding>inflateInternal(inflater, R.layout.dialog_double_button, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes of the layout's root view are not applied.
    return ViewDataBinding.<DialogDoubleButtonBinding>inflateInternal(inflater, R.layout.dialog_double_button, null, false, component);
  }

  @NonNull
  public static DialogDoubleButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDoubleButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_double_button.
    return (DialogDoubleButtonBinding)bind(component, view, R.layout.dialog_double_button);
  }
}
