/*
 * Typed holder for the views of the item_main_index_top_title_bottom_img_layout layout: one
 * rounded image view plus a bindable bean whose titles the concrete implementation writes into two
 * text views. Static inflate and bind factories pass the layout id to the data binding library,
 * which returns the implementation. setBean is abstract so that class can mark the bean dirty and
 * schedule a rebind.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.main_v11.bean.MainIndexTopTitleBottomImgBean;

public abstract class ItemMainIndexTopTitleBottomImgLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivImg;

  /**
   * Read by getBean and by the implementation's binding pass; it is null until setBean runs.
   */
  @Bindable
  protected MainIndexTopTitleBottomImgBean mBean;

  /**
   * Only the id-bearing image view is passed up; the two text views stay private to the
   * implementation.
   */
  protected ItemMainIndexTopTitleBottomImgLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageViewV10 ivImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
  }

  public abstract void setBean(@Nullable MainIndexTopTitleBottomImgBean bean);

  @Nullable
  public MainIndexTopTitleBottomImgBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemMainIndexTopTitleBottomImgLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexTopTitleBottomImgLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout under root, attaches it only when attachToRoot is true,
    // and wraps the result in the binding.
    return ViewDataBinding.<ItemMainIndexTopTitleBottomImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_top_title_bottom_img_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexTopTitleBottomImgLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexTopTitleBottomImgLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null as root yields a view with no parent layout parameters, for callers that attach
    // it themselves.
    return ViewDataBinding.<ItemMainIndexTopTitleBottomImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_top_title_bottom_img_layout, null, false, component);
  }

  public static ItemMainIndexTopTitleBottomImgLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexTopTitleBottomImgLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (ItemMainIndexTopTitleBottomImgLayoutBinding)bind(component, view, R.layout.item_main_index_top_title_bottom_img_layout);
  }
}
