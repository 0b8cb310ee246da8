/*
 * Typed holder for item_main_page_big_pic_ad, exposing a large rounded image, a close ImageView
 * and two TextViews for a description and a tag; it declares no bindable variables. Static inflate
 * and bind factories pass the layout id to the data binding library, which constructs the concrete
 * subclass and fills these fields.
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

public abstract class ItemMainPageBigPicAdBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivBigImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTag;

  /**
   * The parameter order is image, close, description, tag, which differs from the id slot order in
   * the subclass, so callers must match it by position.
   */
  protected ItemMainPageBigPicAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageViewV10 ivBigImage, ImageView ivClose, TextView tvDescription, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBigImage = ivBigImage;
    this.ivClose = ivClose;
    this.tvDescription = tvDescription;
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemMainPageBigPicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so the deprecated overload is only needed for a custom
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageBigPicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageBigPicAdBinding>inflateInternal(inflater, R.layout.item_main_page_big_pic_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageBigPicAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageBigPicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with a false attach flag produces a detached view.
    return ViewDataBinding.<ItemMainPageBigPicAdBinding>inflateInternal(inflater, R.layout.item_main_page_big_pic_ad, null, false, component);
  }

  public static ItemMainPageBigPicAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageBigPicAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from this layout.
    return (ItemMainPageBigPicAdBinding)bind(component, view, R.layout.item_main_page_big_pic_ad);
  }
}
