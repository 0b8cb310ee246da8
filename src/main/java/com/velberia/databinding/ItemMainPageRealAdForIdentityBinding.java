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
 * Binding for R.layout.item_main_page_real_ad_for_identity; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageRealAdForIdentityBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. It is non-null only because
   * item_main_page_real_ad_for_identity has a view with id littleCard.
   */
  @NonNull
  public final CommonAdCardFrameLayout littleCard;

  protected ItemMainPageRealAdForIdentityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonAdCardFrameLayout littleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleCard = littleCard;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params and the
   * view stays unattached.
   */
  @NonNull
  public static ItemMainPageRealAdForIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealAdForIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealAdForIdentityBinding>inflateInternal(inflater, R.layout.item_main_page_real_ad_for_identity, root, attachToRoot, component);
  }

  /**
   * With no parent, layout_ attributes on the layout's root element are ignored.
   */
  @NonNull
  public static ItemMainPageRealAdForIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealAdForIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealAdForIdentityBinding>inflateInternal(inflater, R.layout.item_main_page_real_ad_for_identity, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_real_ad_for_identity inflation.
   */
  @NonNull
  public static ItemMainPageRealAdForIdentityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealAdForIdentityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_real_ad_for_identity.
    return (ItemMainPageRealAdForIdentityBinding)bind(component, view, R.layout.item_main_page_real_ad_for_identity);
  }
}
