package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.dialog_tik_tok_share_to_wechart_friend with a close icon and the llToWx
 * row.
 */
public abstract class DialogTikTokShareToWechartFriendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llToWx;

  protected DialogTikTokShareToWechartFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayout llToWx) {
    // The base class is initialised before the two view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llToWx = llToWx;
  }

  @NonNull
  public static DialogTikTokShareToWechartFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static DialogTikTokShareToWechartFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, the view is returned detached regardless of attachToRoot.
    return ViewDataBinding.<DialogTikTokShareToWechartFriendBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_share_to_wechart_friend, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikTokShareToWechartFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static DialogTikTokShareToWechartFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always detached; the dialog must attach the root itself.
    return ViewDataBinding.<DialogTikTokShareToWechartFriendBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_share_to_wechart_friend, null, false, component);
  }

  public static DialogTikTokShareToWechartFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static DialogTikTokShareToWechartFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast succeeds only for views inflated from dialog_tik_tok_share_to_wechart_friend.
    return (DialogTikTokShareToWechartFriendBinding)bind(component, view, R.layout.dialog_tik_tok_share_to_wechart_friend);
  }
}
