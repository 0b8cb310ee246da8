/*
 * Binds the item_main_page_three_pic_ad layout to typed view references. It exposes three
 * RoundImageViewV10 images, a close ImageView and title, tag and description texts. The binding
 * declares no variables, so callers set images and texts on these fields directly. Instances come
 * from the inflate overloads or from bind on an existing root. Each path passes this layout's
 * resource id to ViewDataBinding, which returns ItemMainPageThreePicAdBindingImpl.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

public abstract class ItemMainPageThreePicAdBinding extends ViewDataBinding {
  /**
   * iv1 to iv3 are the three picture slots, held in the order the layout lists them.
   */
  @NonNull
  public final RoundImageViewV10 iv1;

  @NonNull
  public final RoundImageViewV10 iv2;

  @NonNull
  public final RoundImageViewV10 iv3;

  /**
   * Close button view; no click handling is attached in this binding.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in this fixed parameter order from the implementing class's bindings array.
   */
  protected ItemMainPageThreePicAdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageViewV10 iv1, RoundImageViewV10 iv2, RoundImageViewV10 iv3,
      ImageView ivClose, TextView tvDescription, TextView tvTag, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivClose = ivClose;
    this.tvDescription = tvDescription;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  /**
   * Forwards with the default component; attachToRoot decides whether root also becomes the
   * parent.
   */
  @NonNull
  public static ItemMainPageThreePicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageThreePicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageThreePicAdBinding>inflateInternal(inflater, R.layout.item_main_page_three_pic_ad, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root lacks container layout parameters.
   */
  @NonNull
  public static ItemMainPageThreePicAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageThreePicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageThreePicAdBinding>inflateInternal(inflater, R.layout.item_main_page_three_pic_ad, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ItemMainPageThreePicAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageThreePicAdBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainPageThreePicAdBinding)bind(component, view, R.layout.item_main_page_three_pic_ad);
  }
}
