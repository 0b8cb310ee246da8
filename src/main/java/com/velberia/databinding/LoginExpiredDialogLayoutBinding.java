/*
 * Binding for the login_expired_dialog_layout dialog. It holds final references to a confirm text,
 * a message text, a close image, a divider View and a title text. The type declares no variables,
 * so callers only read the view fields after inflate or bind. The short overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which name the layout
 * id.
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

public abstract class LoginExpiredDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final View myDailogLine;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the five views supplied by the concrete subclass, which locates them in the inflated
   * tree. _localFieldCount is the number of observable fields the parent tracks.
   */
  protected LoginExpiredDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView confirmButton, TextView dialogMessage, ImageView ivCloseDialog,
      View myDailogLine, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.dialogMessage = dialogMessage;
    this.ivCloseDialog = ivCloseDialog;
    this.myDailogLine = myDailogLine;
    this.tvTitle = tvTitle;
  }

  /**
   * root gives layout parameters; attachToRoot decides whether the inflated dialog content is also
   * added to root as a child.
   */
  @NonNull
  public static LoginExpiredDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginExpiredDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginExpiredDialogLayoutBinding>inflateInternal(inflater, R.layout.login_expired_dialog_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, which suits content handed to a dialog that
   * supplies its own window.
   */
  @NonNull
  public static LoginExpiredDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginExpiredDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginExpiredDialogLayoutBinding>inflateInternal(inflater, R.layout.login_expired_dialog_layout, null, false, component);
  }

  /**
   * Accepts only a view inflated from login_expired_dialog_layout; the cast in the deprecated
   * overload fails for any other layout's binding.
   */
  public static LoginExpiredDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginExpiredDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginExpiredDialogLayoutBinding)bind(component, view, R.layout.login_expired_dialog_layout);
  }
}
