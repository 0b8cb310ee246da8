/*
 * Holds typed references to the six child views of the zhuanlan_title_item layout and gives static
 * ways to inflate that layout or bind it to an existing view. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one.
 * Those overloads hand the layout id to ViewDataBinding's inflateInternal or bind. The view fields
 * are final and set once in the constructor, so an instance keeps pointing at the same views for
 * its whole life.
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
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;

public abstract class ZhuanlanTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TitleAView title;

  @NonNull
  public final TextView tvContentDes;

  @NonNull
  public final TextView tvContentSubDes;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final LinearLayout viewAvatarContent;

  protected ZhuanlanTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TitleAView title, TextView tvContentDes, TextView tvContentSubDes,
      TextView tvContentTitle, LinearLayout viewAvatarContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.title = title;
    this.tvContentDes = tvContentDes;
    this.tvContentSubDes = tvContentSubDes;
    this.tvContentTitle = tvContentTitle;
    this.viewAvatarContent = viewAvatarContent;
  }

  @NonNull
  public static ZhuanlanTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers that don't supply one get the same result
    // as the component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZhuanlanTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is passed through and is used for the new views' layout parameters; attachToRoot
    // decides whether the inflated root is also added to it.
    return ViewDataBinding.<ZhuanlanTitleItemBinding>inflateInternal(inflater, R.layout.zhuanlan_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static ZhuanlanTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZhuanlanTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the inflated root is detached and its layout parameters
    // are not resolved against any parent.
    return ViewDataBinding.<ZhuanlanTitleItemBinding>inflateInternal(inflater, R.layout.zhuanlan_title_item, null, false, component);
  }

  public static ZhuanlanTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZhuanlanTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general binding type, chosen here by
    // the layout id.
    return (ZhuanlanTitleItemBinding)bind(component, view, R.layout.zhuanlan_title_item);
  }
}
