/*
 * Binds the item_main_page_real_three_pic_ad layout, whose only exposed view is the
 * CommonThreePicAdFrameLayout in threePic. The inflate overloads build fresh views through
 * inflateInternal, while bind adopts an inflated view. Both key the library on this layout id to
 * get the concrete subclass.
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
import com.velberia.mainpagev10.view.CommonThreePicAdFrameLayout;

public abstract class ItemMainPageRealThreePicAdBinding extends ViewDataBinding {
  @NonNull
  public final CommonThreePicAdFrameLayout threePic;

  /**
   * A subclass passes the single view it mapped. The field is final, so the binding refers to that
   * view for its whole life.
   */
  protected ItemMainPageRealThreePicAdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonThreePicAdFrameLayout threePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.threePic = threePic;
  }

  @NonNull
  public static ItemMainPageRealThreePicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component. A non-null root with attachToRoot false gives proper layout
    // params without adding the view, which suits list adapters that attach items themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealThreePicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealThreePicAdBinding>inflateInternal(inflater, R.layout.item_main_page_real_three_pic_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealThreePicAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealThreePicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the inflated root without container layout params until someone adds it
    // to a layout.
    return ViewDataBinding.<ItemMainPageRealThreePicAdBinding>inflateInternal(inflater, R.layout.item_main_page_real_three_pic_ad, null, false, component);
  }

  public static ItemMainPageRealThreePicAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealThreePicAdBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only for a view inflated from item_main_page_real_three_pic_ad, since the library
    // picks the binding class by that id.
    return (ItemMainPageRealThreePicAdBinding)bind(component, view, R.layout.item_main_page_real_three_pic_ad);
  }
}
