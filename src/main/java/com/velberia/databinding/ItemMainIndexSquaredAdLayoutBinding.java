/*
 * Holds the views of the item_main_index_squared_ad_layout layout: a round big image, a close icon
 * and a tag text, with no variables. The inflate overloads build that layout and return its
 * binding, while bind wraps a view that was already inflated from it. Each overload lacking a
 * component argument forwards to its deprecated counterpart with DataBindingUtil's default
 * component. Callers reach the views through the three public final fields.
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

public abstract class ItemMainIndexSquaredAdLayoutBinding extends ViewDataBinding {
  /**
   * The main image view, typed as the library's RoundImageViewV10 rather than a plain ImageView.
   */
  @NonNull
  public final RoundImageViewV10 ivBigImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTag;

  /**
   * The three views come in already found. Their order here (image, close, tag) is the order any
   * subclass must pass them in.
   */
  protected ItemMainIndexSquaredAdLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageViewV10 ivBigImage, ImageView ivClose, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBigImage = ivBigImage;
    this.ivClose = ivClose;
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemMainIndexSquaredAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexSquaredAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the layout resource and returns its binding, typed by the explicit
    // type argument.
    return ViewDataBinding.<ItemMainIndexSquaredAdLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_squared_ad_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexSquaredAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexSquaredAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root to a container itself.
    return ViewDataBinding.<ItemMainIndexSquaredAdLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_squared_ad_layout, null, false, component);
  }

  public static ItemMainIndexSquaredAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexSquaredAdLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding is made for the view, and the cast narrows the result
    // for callers.
    return (ItemMainIndexSquaredAdLayoutBinding)bind(component, view, R.layout.item_main_index_squared_ad_layout);
  }
}
