package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

/**
 * Binding for R.layout.ui_rigth_small_image_layout; each view field is a view with an id in that layout.
 */
public abstract class UiRigthSmallImageLayoutBinding extends ViewDataBinding {
  /**
   * ivImageTag is a TextView despite its prefix. ivImageTagSrc is the ImageView.
   */
  @NonNull
  public final TextView ivImageTag;

  @NonNull
  public final ImageView ivImageTagSrc;

  @NonNull
  public final RoundImageViewV10 ivLittleImage;

  @NonNull
  public final RelativeLayout rlImageArea;

  @NonNull
  public final RelativeLayout rlTextArea;

  @NonNull
  public final TextView tvContentTag1;

  @NonNull
  public final TextView tvTitle;

  /**
   * The seven views must be passed in this order. A subclass passing them in another order puts
   * views in the wrong fields, with a ClassCastException only where the types differ.
   */
  protected UiRigthSmallImageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ivImageTag, ImageView ivImageTagSrc,
      RoundImageViewV10 ivLittleImage, RelativeLayout rlImageArea, RelativeLayout rlTextArea,
      TextView tvContentTag1, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImageTag = ivImageTag;
    this.ivImageTagSrc = ivImageTagSrc;
    this.ivLittleImage = ivLittleImage;
    this.rlImageArea = rlImageArea;
    this.rlTextArea = rlTextArea;
    this.tvContentTag1 = tvContentTag1;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UiRigthSmallImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiRigthSmallImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiRigthSmallImageLayoutBinding>inflateInternal(inflater, R.layout.ui_rigth_small_image_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UiRigthSmallImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiRigthSmallImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiRigthSmallImageLayoutBinding>inflateInternal(inflater, R.layout.ui_rigth_small_image_layout, null, false, component);
  }

  @NonNull
  public static UiRigthSmallImageLayoutBinding bind(@NonNull View view) {
    // Only valid for a view inflated from ui_rigth_small_image_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiRigthSmallImageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ui_rigth_small_image_layout.
    return (UiRigthSmallImageLayoutBinding)bind(component, view, R.layout.ui_rigth_small_image_layout);
  }
}
