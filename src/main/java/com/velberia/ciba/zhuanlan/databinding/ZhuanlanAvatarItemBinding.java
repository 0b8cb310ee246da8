/*
 * Holds direct references to six views of the zhuanlan_avatar_item layout (two UIButtons, an
 * ImageView and three TextViews) and provides static factories for inflating the layout or binding
 * an existing view of it. The Impl subclass locates those views and passes them to the protected
 * constructor, which only stores them. Overloads without a component argument substitute
 * DataBindingUtil's default before reaching ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.zhuanlan_avatar_item.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.zhuanlan.R;

public abstract class ZhuanlanAvatarItemBinding extends ViewDataBinding {
  /**
   * Fields are final and assigned once in the constructor; the Impl subclass fills
   * btnAlreadySubscript from bindings[3] and btnSubscript from bindings[2].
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

  protected ZhuanlanAvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnAlreadySubscript, UIButton btnSubscript, ImageView ivAvatar, TextView tvDes,
      TextView tvName, TextView tvSubDes) {
    // The Impl subclass passes 0 as _localFieldCount, so ViewDataBinding watches no observable
    // fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlreadySubscript = btnAlreadySubscript;
    this.btnSubscript = btnSubscript;
    this.ivAvatar = ivAvatar;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvSubDes = tvSubDes;
  }

  @NonNull
  public static ZhuanlanAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zhuanlan_avatar_item, viewGroup, attachToViewGroupRoot) 
   */
  @Deprecated
  @NonNull
  public static ZhuanlanAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZhuanlanAvatarItemBinding>inflateInternal(inflater, R.layout.zhuanlan_avatar_item, root, attachToRoot, component);
  }

  @NonNull
  public static ZhuanlanAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflater-only form delegates to the two-argument overload, which inflates without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zhuanlan_avatar_item)
   */
  @Deprecated
  @NonNull
  public static ZhuanlanAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root has no parent layout
    // parameters yet.
    return ViewDataBinding.<ZhuanlanAvatarItemBinding>inflateInternal(inflater, R.layout.zhuanlan_avatar_item, null, false, component);
  }

  @NonNull
  public static ZhuanlanAvatarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static ZhuanlanAvatarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from zhuanlan_avatar_item, because the lookup is
    // keyed by that layout id.
    return (ZhuanlanAvatarItemBinding)bind(component, view, R.layout.zhuanlan_avatar_item);
  }
}
