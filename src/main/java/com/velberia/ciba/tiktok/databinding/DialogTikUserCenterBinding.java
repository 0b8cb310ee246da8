/*
 * Gives typed access to the dialog_tik_user_center layout: one ImageView and three TextViews.
 * Instances come from the inflate overloads, which inflate the layout, or from bind, which wraps
 * an existing view. The short forms add DataBindingUtil's default component and delegate. The
 * constructor assigns the four final view fields once, in the order its parameters list them.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;

public abstract class DialogTikUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvUserName;

  /**
   * The parameter order, image then three text views, is the order the concrete binding passes its
   * array slots in.
   */
  protected DialogTikUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvConfirm, TextView tvPraise, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvConfirm = tvConfirm;
    this.tvPraise = tvPraise;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static DialogTikUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_tik_user_center, adding the view to root only when attachToRoot is true.
    return ViewDataBinding.<DialogTikUserCenterBinding>inflateInternal(inflater, R.layout.dialog_tik_user_center, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Gives no root and no attach, so the returned view has no parent.
    return ViewDataBinding.<DialogTikUserCenterBinding>inflateInternal(inflater, R.layout.dialog_tik_user_center, null, false, component);
  }

  public static DialogTikUserCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTikUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for views of dialog_tik_user_center.
    return (DialogTikUserCenterBinding)bind(component, view, R.layout.dialog_tik_user_center);
  }
}
