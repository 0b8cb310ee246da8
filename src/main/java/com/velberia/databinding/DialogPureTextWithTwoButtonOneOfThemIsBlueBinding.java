/*
 * Binds the dialog_pure_text_with_two_button_one_of_them_is_blue layout. It exposes four TextView
 * fields (cancel, confirm, content, title) and one bindable variable, mBean, of type
 * PureTextDialogWithTwoButton.DataBean. Callers build an instance through inflate or bind, which
 * pass that layout id to the data binding library and cast the result. They can then supply a bean
 * through the abstract setBean, which a concrete subclass implements. getBean returns whatever was
 * last stored in mBean, or null before any assignment.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.dialogs.PureTextDialogWithTwoButton;

public abstract class DialogPureTextWithTwoButtonOneOfThemIsBlueBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * A single bean carries the dialog's data as one object, so replacing it means calling setBean
   * again rather than changing views one by one.
   */
  @Bindable
  protected PureTextDialogWithTwoButton.DataBean mBean;

  /**
   * The text views arrive in the order cancel, confirm, content, title and are kept in final
   * fields.
   */
  protected DialogPureTextWithTwoButtonOneOfThemIsBlueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel, TextView tvConfirm, TextView tvContent,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract: a concrete subclass decides how the bean is stored and when views are refreshed.
   * Null is accepted.
   */
  public abstract void setBean(@Nullable PureTextDialogWithTwoButton.DataBean bean);

  @Nullable
  public PureTextDialogWithTwoButton.DataBean getBean() {
    return mBean;
  }

  /**
   * Inflates with the default component. With attachToRoot false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static DialogPureTextWithTwoButtonOneOfThemIsBlueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library mapping this layout id to a binding that extends this class.
   */
  @Deprecated
  @NonNull
  public static DialogPureTextWithTwoButtonOneOfThemIsBlueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPureTextWithTwoButtonOneOfThemIsBlueBinding>inflateInternal(inflater, R.layout.dialog_pure_text_with_two_button_one_of_them_is_blue, root, attachToRoot, component);
  }

  /**
   * A null parent is used, so the returned view is detached.
   */
  @NonNull
  public static DialogPureTextWithTwoButtonOneOfThemIsBlueBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPureTextWithTwoButtonOneOfThemIsBlueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPureTextWithTwoButtonOneOfThemIsBlueBinding>inflateInternal(inflater, R.layout.dialog_pure_text_with_two_button_one_of_them_is_blue, null, false, component);
  }

  /**
   * The view must be the root of dialog_pure_text_with_two_button_one_of_them_is_blue for the
   * library to build the matching binding.
   */
  @NonNull
  public static DialogPureTextWithTwoButtonOneOfThemIsBlueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPureTextWithTwoButtonOneOfThemIsBlueBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogPureTextWithTwoButtonOneOfThemIsBlueBinding)bind(component, view, R.layout.dialog_pure_text_with_two_button_one_of_them_is_blue);
  }
}
