package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;

/**
 * Binding for the share-to-friend dialog, exposing a close icon and the share row.
 */
public abstract class DialogTikTokShareToWechartFriendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llToWx;

  protected DialogTikTokShareToWechartFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayout llToWx) {
    // The base constructor must run before the final fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llToWx = llToWx;
  }

  @NonNull
  public static DialogTikTokShareToWechartFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component shortcut; it avoids the deprecated form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikTokShareToWechartFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_tik_tok_share_to_wechart_friend, the same id bind uses.
    return ViewDataBinding.<DialogTikTokShareToWechartFriendBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_share_to_wechart_friend, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikTokShareToWechartFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikTokShareToWechartFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so layout params of the root apply only once it is
    // attached.
    return ViewDataBinding.<DialogTikTokShareToWechartFriendBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_share_to_wechart_friend, null, false, component);
  }

  public static DialogTikTokShareToWechartFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTikTokShareToWechartFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from dialog_tik_tok_share_to_wechart_friend.
    return (DialogTikTokShareToWechartFriendBinding)bind(component, view, R.layout.dialog_tik_tok_share_to_wechart_friend);
  }
}
