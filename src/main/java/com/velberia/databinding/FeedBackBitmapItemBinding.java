/*
 * Abstract binding for feed_back_bitmap_item. It holds two ImageViews, ivClose and ivContent, and
 * declares no variables. The inflate overloads create the layout, optionally inside a parent,
 * while bind wraps a view already inflated from it. The overloads without a component argument
 * supply DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class FeedBackBitmapItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  /**
   * Both views are ImageViews, so the ivClose and ivContent arguments must not be swapped: the
   * swap would compile but bind the wrong view to each field.
   */
  protected FeedBackBitmapItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivContent = ivContent;
  }

  @NonNull
  public static FeedBackBitmapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedBackBitmapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates into root, attaching the result only when attachToRoot is true.
    return ViewDataBinding.<FeedBackBitmapItemBinding>inflateInternal(inflater, R.layout.feed_back_bitmap_item, root, attachToRoot, component);
  }

  @NonNull
  public static FeedBackBitmapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedBackBitmapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned root is detached and the caller must add it.
    return ViewDataBinding.<FeedBackBitmapItemBinding>inflateInternal(inflater, R.layout.feed_back_bitmap_item, null, false, component);
  }

  @NonNull
  public static FeedBackBitmapItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedBackBitmapItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a feed_back_bitmap_item layout.
    return (FeedBackBitmapItemBinding)bind(component, view, R.layout.feed_back_bitmap_item);
  }
}
