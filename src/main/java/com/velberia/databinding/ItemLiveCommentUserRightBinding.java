/*
 * Binds the item_live_comment_user_right layout to an IComment held in mBean, exposing the avatar
 * and text views as final fields that are fixed at construction. It matches
 * ItemLiveCommentUserLeftBinding member for member, and only the layout id handed to
 * ViewDataBinding differs. Creation goes through the static inflate or bind factories. Each one
 * settles on a binding component, the default one unless a component is passed in, before it
 * delegates.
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

public abstract class ItemLiveCommentUserRightBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivAvatar;

  @NonNull
  public final TextView text;

  @Bindable
  protected IComment mBean;

  /**
   * The views arrive already located inside _root, and _localFieldCount is passed unchanged to the
   * ViewDataBinding constructor.
   */
  protected ItemLiveCommentUserRightBinding(Object _bindingComponent, View _root,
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
  public static ItemLiveCommentUserRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCommentUserRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCommentUserRightBinding>inflateInternal(inflater, R.layout.item_live_comment_user_right, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveCommentUserRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result suits a view whose container is
    // chosen later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCommentUserRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCommentUserRightBinding>inflateInternal(inflater, R.layout.item_live_comment_user_right, null, false, component);
  }

  public static ItemLiveCommentUserRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCommentUserRightBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was built from item_live_comment_user_right.
    return (ItemLiveCommentUserRightBinding)bind(component, view, R.layout.item_live_comment_user_right);
  }
}
