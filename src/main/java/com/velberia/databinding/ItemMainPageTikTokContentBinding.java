package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.douci.video.TikTokVideoData;

/**
 * Binding for R.layout.item_main_page_tik_tok_content; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageTikTokContentBinding extends ViewDataBinding {
  /**
   * Each view field is filled from its mapped slot by the generated subclass and never changes
   * afterwards.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPicture;

  /**
   * Holds the last value given to setData and may be null.
   */
  @Bindable
  protected TikTokVideoData mData;

  /**
   * The view arguments arrive in slot order from the subclass's mapped array.
   */
  protected ItemMainPageTikTokContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAvatar, ImageView ivPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivPicture = ivPicture;
  }

  /**
   * The generated subclass stores the value, marks it dirty and schedules a rebind.
   */
  public abstract void setData(@Nullable TikTokVideoData data);

  @Nullable
  public TikTokVideoData getData() {
    return mData;
  }

  @NonNull
  public static ItemMainPageTikTokContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageTikTokContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageTikTokContentBinding>inflateInternal(inflater, R.layout.item_main_page_tik_tok_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageTikTokContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageTikTokContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not resolved against a parent, and the
    // view is returned unattached.
    return ViewDataBinding.<ItemMainPageTikTokContentBinding>inflateInternal(inflater, R.layout.item_main_page_tik_tok_content, null, false, component);
  }

  @NonNull
  public static ItemMainPageTikTokContentBinding bind(@NonNull View view) {
    // Uses the default component. Binds an existing view instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageTikTokContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_tik_tok_content.
    return (ItemMainPageTikTokContentBinding)bind(component, view, R.layout.item_main_page_tik_tok_content);
  }
}
