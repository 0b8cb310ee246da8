/*
 * Gives typed access to the item_real_main_page_title layout, whose single exposed view is a
 * CommonBigTitleFrameLayout held in the field named root. The static inflate methods build the
 * layout through ViewDataBinding.inflateInternal, and bind wraps a view already built from it. The
 * forms without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated forms.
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
import com.velberia.mainpagev10.view.CommonBigTitleFrameLayout;

public abstract class ItemRealMainPageTitleBinding extends ViewDataBinding {
  /**
   * Typed as the title layout, unlike getRoot(), which returns a plain View, so callers reading
   * this field need no cast.
   */
  @NonNull
  public final CommonBigTitleFrameLayout root;

  protected ItemRealMainPageTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonBigTitleFrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  @NonNull
  public static ItemRealMainPageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated title becomes a child of root straight away only when attachToRoot is true and
    // root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRealMainPageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRealMainPageTitleBinding>inflateInternal(inflater, R.layout.item_real_main_page_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRealMainPageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRealMainPageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRealMainPageTitleBinding>inflateInternal(inflater, R.layout.item_real_main_page_title, null, false, component);
  }

  public static ItemRealMainPageTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRealMainPageTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRealMainPageTitleBinding)bind(component, view, R.layout.item_real_main_page_title);
  }
}
