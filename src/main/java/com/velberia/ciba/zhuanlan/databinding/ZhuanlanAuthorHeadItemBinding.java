/*
 * Holds direct references to eight views of the zhuanlan_author_head_item layout (two UIButtons, a
 * LinearLayout, two ImageViews and three TextViews) and exposes static factories that inflate that
 * layout or bind an existing view of it. Each path ends in a single ViewDataBinding call keyed by
 * R.layout.zhuanlan_author_head_item. The overloads lacking a component argument fill in
 * DataBindingUtil's default. The class only stores references: nothing here sets text, images or
 * visibility on these views.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.zhuanlan.R;

public abstract class ZhuanlanAuthorHeadItemBinding extends ViewDataBinding {
  /**
   * All fields are final and set only by the constructor, so a binding keeps the same view objects
   * for its whole life.
   */
  @NonNull
  public final UIButton btnAlreadySubscript;

  @NonNull
  public final UIButton btnSubscript;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSkillDesc;

  protected ZhuanlanAuthorHeadItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnAlreadySubscript, UIButton btnSubscript,
      LinearLayout content, ImageView ivAvatar, ImageView ivBg, TextView tvFollowNum,
      TextView tvNickname, TextView tvSkillDesc) {
    // _localFieldCount is the number of observable fields ViewDataBinding should watch for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlreadySubscript = btnAlreadySubscript;
    this.btnSubscript = btnSubscript;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.tvFollowNum = tvFollowNum;
    this.tvNickname = tvNickname;
    this.tvSkillDesc = tvSkillDesc;
  }

  @NonNull
  public static ZhuanlanAuthorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands DataBindingUtil's default component, null unless one was set, to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zhuanlan_author_head_item, viewGroup, attachToViewGroupRoot) 
   */
  @Deprecated
  @NonNull
  public static ZhuanlanAuthorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only to build layout
    // parameters, and a null root gives none.
    return ViewDataBinding.<ZhuanlanAuthorHeadItemBinding>inflateInternal(inflater, R.layout.zhuanlan_author_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ZhuanlanAuthorHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zhuanlan_author_head_item)
   */
  @Deprecated
  @NonNull
  public static ZhuanlanAuthorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, leaving the caller to place the returned
    // root in a container.
    return ViewDataBinding.<ZhuanlanAuthorHeadItemBinding>inflateInternal(inflater, R.layout.zhuanlan_author_head_item, null, false, component);
  }

  @NonNull
  public static ZhuanlanAuthorHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static ZhuanlanAuthorHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated zhuanlan_author_head_item layout, since
    // the lookup is keyed by that layout id and the result is cast to this type.
    return (ZhuanlanAuthorHeadItemBinding)bind(component, view, R.layout.zhuanlan_author_head_item);
  }
}
