/*
 * Typed holder for the views of the item_main_index_title_in_img_layout layout: a cover image
 * view, a rounded image view and one bindable bean. The static inflate and bind factories pass the
 * layout id to the data binding library, which builds the concrete subclass. That subclass
 * supplies setBean, and getBean only reads the stored field.
 */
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
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.main_v11.bean.MainIndexTopTitleBottomImgBean;

public abstract class ItemMainIndexTitleInImgLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RoundImageViewV10 ivImg;

  /**
   * Bindable state read by getBean; it stays null until a subclass's setBean stores a bean.
   */
  @Bindable
  protected MainIndexTopTitleBottomImgBean mBean;

  /**
   * The subclass finds both views before this runs, so each final field is set once here and never
   * changes.
   */
  protected ItemMainIndexTitleInImgLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCover, RoundImageViewV10 ivImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivImg = ivImg;
  }

  public abstract void setBean(@Nullable MainIndexTopTitleBottomImgBean bean);

  @Nullable
  public MainIndexTopTitleBottomImgBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemMainIndexTitleInImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, so callers that need a custom component
    // must use the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexTitleInImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexTitleInImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_title_in_img_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexTitleInImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexTitleInImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view whose layout parameters are not
    // taken from any parent.
    return ViewDataBinding.<ItemMainIndexTitleInImgLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_title_in_img_layout, null, false, component);
  }

  public static ItemMainIndexTitleInImgLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexTitleInImgLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the layout id passed here.
    return (ItemMainIndexTitleInImgLayoutBinding)bind(component, view, R.layout.item_main_index_title_in_img_layout);
  }
}
