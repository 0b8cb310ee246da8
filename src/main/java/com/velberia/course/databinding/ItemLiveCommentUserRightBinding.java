/*
 * Abstract binding for the live comment layout with the avatar on the right. It has the same shape
 * as the left-hand variant: an avatar image, a text view and an IComment bean for a concrete
 * subclass to display. Its layout id is R.layout.item_live_comment_user_right. Every overload
 * without a component supplies DataBindingUtil's default one before delegating to the deprecated
 * overload that inflates or binds.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.course.R;
import com.velberia.course.livemediaplayer.interfaces.IComment;

public abstract class ItemLiveCommentUserRightBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivAvatar;

  @NonNull
  public final TextView text;

  @Bindable
  protected IComment mBean;

  /**
   * The subclass passes the views it mapped; this constructor only records them in the final
   * fields.
   */
  protected ItemLiveCommentUserRightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageViewV10 ivAvatar, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.text = text;
  }

  /**
   * Abstract so the concrete binding controls how a comment is shown; a null bean is allowed.
   */
  public abstract void setBean(@Nullable IComment bean);

  @Nullable
  public IComment getBean() {
    return mBean;
  }

  @NonNull
  public static ItemLiveCommentUserRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; attachToRoot decides whether the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveCommentUserRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCommentUserRightBinding>inflateInternal(inflater, R.layout.item_live_comment_user_right, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveCommentUserRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant with the default component; no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveCommentUserRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is returned unattached for the caller to place.
    return ViewDataBinding.<ItemLiveCommentUserRightBinding>inflateInternal(inflater, R.layout.item_live_comment_user_right, null, false, component);
  }

  public static ItemLiveCommentUserRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCommentUserRightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of item_live_comment_user_right.
    return (ItemLiveCommentUserRightBinding)bind(component, view, R.layout.item_live_comment_user_right);
  }
}
