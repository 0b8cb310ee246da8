/*
 * Holds typed references to an author header's views: background and avatar images, nickname,
 * skill description and follower count text, a content container and two subscription buttons. It
 * declares no bindable variables, so callers fill the views directly once they hold the binding.
 * Every inflate overload and bind resolve to the zhuanlan_author_head_item layout, and the short
 * forms supply DataBindingUtil's default component.
 */
package com.velberia.databinding;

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

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class ZhuanlanAuthorHeadItemBinding extends ViewDataBinding {
  /**
   * Separate buttons for the subscribed and unsubscribed states; nothing in this class sets which
   * one is visible.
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

  /**
   * Each view arrives already cast by the subclass; the parent class keeps the root and the field
   * count.
   */
  protected ZhuanlanAuthorHeadItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnAlreadySubscript, UIButton btnSubscript,
      LinearLayout content, ImageView ivAvatar, ImageView ivBg, TextView tvFollowNum,
      TextView tvNickname, TextView tvSkillDesc) {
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
  public static ZhuanlanAuthorHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZhuanlanAuthorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZhuanlanAuthorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent still supplies layout parameters for the root.
    return ViewDataBinding.<ZhuanlanAuthorHeadItemBinding>inflateInternal(inflater, R.layout.zhuanlan_author_head_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ZhuanlanAuthorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZhuanlanAuthorHeadItemBinding>inflateInternal(inflater, R.layout.zhuanlan_author_head_item, null, false, component);
  }

  public static ZhuanlanAuthorHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZhuanlanAuthorHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from zhuanlan_author_head_item.
    return (ZhuanlanAuthorHeadItemBinding)bind(component, view, R.layout.zhuanlan_author_head_item);
  }
}
