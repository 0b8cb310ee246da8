package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.CommonAdCardFrameLayout;

/**
 * Binding for R.layout.item_main_page_real_ad; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageRealAdBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. It is non-null only because the layout has a view with id
   * littleCard, so removing that id breaks this binding.
   */
  @NonNull
  public final CommonAdCardFrameLayout littleCard;

  protected ItemMainPageRealAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonAdCardFrameLayout littleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleCard = littleCard;
  }

  /**
   * With attachToRoot true the new view is added to root. With false, root only supplies the
   * layout params.
   */
  @NonNull
  public static ItemMainPageRealAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealAdBinding>inflateInternal(inflater, R.layout.item_main_page_real_ad, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the layout's root element are not applied.
   */
  @NonNull
  public static ItemMainPageRealAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealAdBinding>inflateInternal(inflater, R.layout.item_main_page_real_ad, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_real_ad inflation.
   */
  @NonNull
  public static ItemMainPageRealAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_real_ad.
    return (ItemMainPageRealAdBinding)bind(component, view, R.layout.item_main_page_real_ad);
  }
}
