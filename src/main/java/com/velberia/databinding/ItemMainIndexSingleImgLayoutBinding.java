/*
 * Holds the views of the item_main_index_single_img_layout layout: a round big image, an ad tag
 * area, a tag text and a close icon. It declares no variables. The inflate overloads build the
 * layout and return its binding, and bind wraps an existing view built from it. The overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated forms.
 * Callers work with the public final view fields directly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

public abstract class ItemMainIndexSingleImgLayoutBinding extends ViewDataBinding {
  /**
   * Container for the tag area. It is set once in the constructor and never reassigned.
   */
  @NonNull
  public final FrameLayout flAdTagArea;

  @NonNull
  public final RoundImageViewV10 ivBigImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTag;

  protected ItemMainIndexSingleImgLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flAdTagArea, RoundImageViewV10 ivBigImage,
      ImageView ivClose, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdTagArea = flAdTagArea;
    this.ivBigImage = ivBigImage;
    this.ivClose = ivClose;
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemMainIndexSingleImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexSingleImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless form below, both using the same layout id.
    return ViewDataBinding.<ItemMainIndexSingleImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_single_img_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexSingleImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexSingleImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexSingleImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_single_img_layout, null, false, component);
  }

  /**
   * For a view already inflated from item_main_index_single_img_layout; this wraps it without
   * inflating again.
   */
  public static ItemMainIndexSingleImgLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexSingleImgLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainIndexSingleImgLayoutBinding)bind(component, view, R.layout.item_main_index_single_img_layout);
  }
}
