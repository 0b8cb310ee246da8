package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.CommonLittleCardFrameLayout;

/**
 * Binding for R.layout.item_main_page_real_normal; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageRealNormalBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. It is non-null only because item_main_page_real_normal has a
   * view with id littleCard.
   */
  @NonNull
  public final CommonLittleCardFrameLayout littleCard;

  protected ItemMainPageRealNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonLittleCardFrameLayout littleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleCard = littleCard;
  }

  /**
   * With attachToRoot true the view is added to root. With false, root only provides layout
   * params.
   */
  @NonNull
  public static ItemMainPageRealNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealNormalBinding>inflateInternal(inflater, R.layout.item_main_page_real_normal, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static ItemMainPageRealNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealNormalBinding>inflateInternal(inflater, R.layout.item_main_page_real_normal, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_real_normal inflation.
   */
  @NonNull
  public static ItemMainPageRealNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_real_normal.
    return (ItemMainPageRealNormalBinding)bind(component, view, R.layout.item_main_page_real_normal);
  }
}
