/*
 * Wraps the item_live_comment_user_left layout, exposing its avatar image and text views as final
 * fields and carrying one bindable IComment. Instances come only from the static inflate and bind
 * factories, which pass the layout id and a binding component to ViewDataBinding. The constructor
 * receives views that have already been found, so ivAvatar and text stay fixed for the life of the
 * binding. Data goes in through the abstract setBean and comes back out through getBean.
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
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.livemediaplayer.interfaces.IComment;

public abstract class ItemLiveCommentUserLeftBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivAvatar;

  @NonNull
  public final TextView text;

  @Bindable
  protected IComment mBean;

  protected ItemLiveCommentUserLeftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageViewV10 ivAvatar, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.text = text;
  }

  public abstract void setBean(@Nullable IComment bean);

  @Nullable
  public IComment getBean() {
    return mBean;
  }

  @NonNull
  public static ItemLiveCommentUserLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCommentUserLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCommentUserLeftBinding>inflateInternal(inflater, R.layout.item_live_comment_user_left, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveCommentUserLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCommentUserLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root view gets no layout parameters from a container
    // until someone adds it to one.
    return ViewDataBinding.<ItemLiveCommentUserLeftBinding>inflateInternal(inflater, R.layout.item_live_comment_user_left, null, false, component);
  }

  public static ItemLiveCommentUserLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCommentUserLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_live_comment_user_left, because the result of
    // ViewDataBinding.bind is cast to this type.
    return (ItemLiveCommentUserLeftBinding)bind(component, view, R.layout.item_live_comment_user_left);
  }
}
