/*
 * Typed holder for item_main_only_img_layout, exposing a large rounded image view and a plain View
 * named spitLine, with no bindable variables. Static inflate and bind factories pass the layout id
 * to the data binding library, which builds the concrete subclass.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

public abstract class ItemMainOnlyImgLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivBigImage;

  @NonNull
  public final View spitLine;

  /**
   * The subclass locates both views before this runs, and they are stored once in final fields.
   */
  protected ItemMainOnlyImgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageViewV10 ivBigImage, View spitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBigImage = ivBigImage;
    this.spitLine = spitLine;
  }

  @NonNull
  public static ItemMainOnlyImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainOnlyImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates under root and attaches only when attachToRoot is true.
    return ViewDataBinding.<ItemMainOnlyImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_only_img_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainOnlyImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainOnlyImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent, so no parent layout parameters are applied.
    return ViewDataBinding.<ItemMainOnlyImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_only_img_layout, null, false, component);
  }

  public static ItemMainOnlyImgLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainOnlyImgLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ItemMainOnlyImgLayoutBinding)bind(component, view, R.layout.item_main_only_img_layout);
  }
}
