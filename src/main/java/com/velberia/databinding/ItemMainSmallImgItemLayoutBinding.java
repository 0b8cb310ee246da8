package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

/**
 * Binding for R.layout.item_main_small_img_item_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemMainSmallImgItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flAdTagArea;

  /**
   * Custom image view. The concrete binding casts slot 3 to this type, so the layout must declare
   * ivBigImage as this class.
   */
  @NonNull
  public final RoundImageViewV10 ivBigImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTag;

  protected ItemMainSmallImgItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, FrameLayout flAdTagArea,
      RoundImageViewV10 ivBigImage, ImageView ivClose, TextView tvTag) {
    // _localFieldCount is how many observable fields the binding watches; this layout's binding
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.flAdTagArea = flAdTagArea;
    this.ivBigImage = ivBigImage;
    this.ivClose = ivClose;
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemMainSmallImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSmallImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is returned
    // unattached.
    return ViewDataBinding.<ItemMainSmallImgItemLayoutBinding>inflateInternal(inflater, R.layout.item_main_small_img_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainSmallImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSmallImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so layout_* attributes on the root element are not applied until the
    // view is added somewhere.
    return ViewDataBinding.<ItemMainSmallImgItemLayoutBinding>inflateInternal(inflater, R.layout.item_main_small_img_item_layout, null, false, component);
  }

  @NonNull
  public static ItemMainSmallImgItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSmallImgItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_small_img_item_layout.
    return (ItemMainSmallImgItemLayoutBinding)bind(component, view, R.layout.item_main_small_img_item_layout);
  }
}
