/*
 * Exposes the confirm button, content LinearLayout and message text view of the
 * new_account_management_dialog_layout layout, with static inflate and bind factories to create
 * the binding. The inflate overloads inflate that layout by id and the bind overloads wrap an
 * existing view of it, all through the data binding library. The library returns the concrete
 * subclass, whose constructor fills these three fields. The binding holds no variable, so the
 * message text and button handling are set by whoever uses it.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class NewAccountManagementDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton confirmButton;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView dialogMessage;

  protected NewAccountManagementDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton confirmButton, LinearLayout contentLl, TextView dialogMessage) {
    // The three views are stored as given; their order must match the order in which the subclass
    // passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.contentLl = contentLl;
    this.dialogMessage = dialogMessage;
  }

  @NonNull
  public static NewAccountManagementDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewAccountManagementDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.new_account_management_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NewAccountManagementDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the root comes back detached and without container
    // layout parameters; the caller attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewAccountManagementDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.new_account_management_dialog_layout, null, false, component);
  }

  public static NewAccountManagementDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewAccountManagementDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library builds the binding for the layout id passed here, so the cast matches; view must
    // be the root of that layout.
    return (NewAccountManagementDialogLayoutBinding)bind(component, view, R.layout.new_account_management_dialog_layout);
  }
}
