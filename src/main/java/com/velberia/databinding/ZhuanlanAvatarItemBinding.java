/*
 * Exposes the views of an avatar list item: an avatar image, name, description and sub-description
 * text, and two subscription buttons. No bindable variables are declared, so data is set on the
 * views directly. The static inflate and bind methods all lead to the zhuanlan_avatar_item layout,
 * with the shorter overloads filling in DataBindingUtil's default component.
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
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class ZhuanlanAvatarItemBinding extends ViewDataBinding {
  /**
   * One button per subscription state; this class does not choose which is shown.
   */
  @NonNull
  public final UIButton btnAlreadySubscript;

  @NonNull
  public final UIButton btnSubscript;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubDes;

  /**
   * Views come in already cast; the parent constructor stores the root and the observed-field
   * count.
   */
  protected ZhuanlanAvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnAlreadySubscript, UIButton btnSubscript, ImageView ivAvatar, TextView tvDes,
      TextView tvName, TextView tvSubDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlreadySubscript = btnAlreadySubscript;
    this.btnSubscript = btnSubscript;
    this.ivAvatar = ivAvatar;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvSubDes = tvSubDes;
  }

  @NonNull
  public static ZhuanlanAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZhuanlanAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZhuanlanAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both remaining overloads reach inflateInternal with the same layout resource.
    return ViewDataBinding.<ZhuanlanAvatarItemBinding>inflateInternal(inflater, R.layout.zhuanlan_avatar_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ZhuanlanAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root without container layout parameters.
    return ViewDataBinding.<ZhuanlanAvatarItemBinding>inflateInternal(inflater, R.layout.zhuanlan_avatar_item, null, false, component);
  }

  public static ZhuanlanAvatarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZhuanlanAvatarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from zhuanlan_avatar_item.
    return (ZhuanlanAvatarItemBinding)bind(component, view, R.layout.zhuanlan_avatar_item);
  }
}
