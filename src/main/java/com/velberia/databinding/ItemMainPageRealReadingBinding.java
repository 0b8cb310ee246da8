package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.CommonReadingCardFrameLayout;

/**
 * Binding for R.layout.item_main_page_real_reading; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageRealReadingBinding extends ViewDataBinding {
  /**
   * Never null: this is the view with id littleCard, of type CommonReadingCardFrameLayout.
   */
  @NonNull
  public final CommonReadingCardFrameLayout littleCard;

  /**
   * _localFieldCount sizes the table of observed fields. The concrete class passes 0.
   */
  protected ItemMainPageRealReadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonReadingCardFrameLayout littleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleCard = littleCard;
  }

  /**
   * When root is null, attachToRoot is ignored, as in LayoutInflater.
   */
  @NonNull
  public static ItemMainPageRealReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit component. The non-deprecated overloads pass
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ItemMainPageRealReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealReadingBinding>inflateInternal(inflater, R.layout.item_main_page_real_reading, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is not attached, and because the root is null its layout_ attributes are not turned
    // into LayoutParams.
    return ViewDataBinding.<ItemMainPageRealReadingBinding>inflateInternal(inflater, R.layout.item_main_page_real_reading, null, false, component);
  }

  /**
   * Wraps an already-inflated view. The view must come from item_main_page_real_reading.
   */
  @NonNull
  public static ItemMainPageRealReadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealReadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_real_reading.
    return (ItemMainPageRealReadingBinding)bind(component, view, R.layout.item_main_page_real_reading);
  }
}
