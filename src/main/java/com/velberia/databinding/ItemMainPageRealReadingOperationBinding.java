package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.CommonReadingOperationFrameLayout;

/**
 * Binding for R.layout.item_main_page_real_reading_operation; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageRealReadingOperationBinding extends ViewDataBinding {
  /**
   * Never null. The field is named littleCard but holds a CommonReadingOperationFrameLayout, the
   * view with id littleCard.
   */
  @NonNull
  public final CommonReadingOperationFrameLayout littleCard;

  /**
   * _localFieldCount sizes the table of observed fields. The concrete class passes 0.
   */
  protected ItemMainPageRealReadingOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonReadingOperationFrameLayout littleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleCard = littleCard;
  }

  /**
   * attachToRoot has an effect only when root is non-null, as with LayoutInflater.
   */
  @NonNull
  public static ItemMainPageRealReadingOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit component. The non-deprecated overloads always supply
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ItemMainPageRealReadingOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealReadingOperationBinding>inflateInternal(inflater, R.layout.item_main_page_real_reading_operation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealReadingOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealReadingOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach: the view comes back without a parent, and its layout_ attributes
    // get no LayoutParams.
    return ViewDataBinding.<ItemMainPageRealReadingOperationBinding>inflateInternal(inflater, R.layout.item_main_page_real_reading_operation, null, false, component);
  }

  /**
   * Binds an existing view rather than inflating one.
   */
  @NonNull
  public static ItemMainPageRealReadingOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealReadingOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_real_reading_operation.
    return (ItemMainPageRealReadingOperationBinding)bind(component, view, R.layout.item_main_page_real_reading_operation);
  }
}
