/*
 * Holds typed references to seven views of the dialog_2_button_common layout: four TextViews, two
 * ImageViews and one plain View. The inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal, and bind reuses or creates the binding for a view that already
 * exists. Overloads without a component supply DataBindingUtil.getDefaultComponent(). The
 * protected constructor, called by the subclass the library maps to the layout, assigns each view
 * once to its final field.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class Dialog2ButtonCommonBinding extends ViewDataBinding {
  /**
   * cancelButton and confirmButton are typed as TextView, not Button, so only TextView methods are
   * available without a cast.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView ivCancel;

  /**
   * line is typed only as View, so only the base View API applies to it; splitLine below is an
   * ImageView.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView splitLine;

  /**
   * Four of the arguments are TextViews, so their positions alone keep cancelButton,
   * confirmButton, dialogMessage and dialogTitle apart; swapping two compiles but binds the wrong
   * views.
   */
  protected Dialog2ButtonCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView confirmButton, TextView dialogMessage, TextView dialogTitle,
      ImageView ivCancel, View line, ImageView splitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.ivCancel = ivCancel;
    this.line = line;
    this.splitLine = splitLine;
  }

  @NonNull
  public static Dialog2ButtonCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Dialog2ButtonCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Dialog2ButtonCommonBinding>inflateInternal(inflater, R.layout.dialog_2_button_common, root, attachToRoot, component);
  }

  @NonNull
  public static Dialog2ButtonCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Dialog2ButtonCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned view is not attached.
    return ViewDataBinding.<Dialog2ButtonCommonBinding>inflateInternal(inflater, R.layout.dialog_2_button_common, null, false, component);
  }

  @NonNull
  public static Dialog2ButtonCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Dialog2ButtonCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for R.layout.dialog_2_button_common and casts it to this type.
    return (Dialog2ButtonCommonBinding)bind(component, view, R.layout.dialog_2_button_common);
  }
}
