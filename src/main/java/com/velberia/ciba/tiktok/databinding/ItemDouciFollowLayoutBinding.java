/*
 * Binds the views of layout item_douci_follow_layout to a TikTokListVideoData item and exposes
 * five of its views to callers as public final fields. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, all with this
 * same layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The item is stored in mData by the subclass's setData and
 * read back through getData. Moving its values into the views is left to that subclass.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RationImageView;
import com.velberia.douci.video.TikTokListVideoData;
import com.velberia.douci.view.AutoHeightTextView;

public abstract class ItemDouciFollowLayoutBinding extends ViewDataBinding {
  /**
   * Holds the last item passed to setData. It is null until an item is set, or after null is
   * passed, and getData returns it unchanged.
   */
  @Bindable
  protected TikTokListVideoData mData;

  public final ImageView ivAvatar;

  public final RationImageView ivFollowPicture;

  public final LinearLayout llFollowRoot;

  public final LinearLayout llFollowUserInfo;

  public final AutoHeightTextView tvFollowDesc;

  /**
   * Receives views that the subclass has already located. _localFieldCount tells the base class
   * how many observable fields it must track for this binding.
   */
  protected ItemDouciFollowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, RationImageView ivFollowPicture, LinearLayout llFollowRoot,
      LinearLayout llFollowUserInfo, AutoHeightTextView tvFollowDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivFollowPicture = ivFollowPicture;
    this.llFollowRoot = llFollowRoot;
    this.llFollowUserInfo = llFollowUserInfo;
    this.tvFollowDesc = tvFollowDesc;
  }

  public abstract void setData(@Nullable TikTokListVideoData data);

  @Nullable
  public TikTokListVideoData getData() {
    return mData;
  }

  @NonNull
  public static ItemDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the component-taking overload, using the process-wide default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is not attached to any
    // parent, so the caller must add it.
    return ViewDataBinding.<ItemDouciFollowLayoutBinding>inflateInternal(inflater, R.layout.item_douci_follow_layout, null, false, component);
  }

  @NonNull
  public static ItemDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDouciFollowLayoutBinding>inflateInternal(inflater, R.layout.item_douci_follow_layout, root, attachToRoot, component);
  }

  public static ItemDouciFollowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDouciFollowLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of item_douci_follow_layout for the cast to this binding type to
    // hold.
    return (ItemDouciFollowLayoutBinding)bind(component, view, R.layout.item_douci_follow_layout);
  }
}
