package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.ui_lib_purchase_tool_bar_layout; each view field is a view with an id in that layout.
 */
public abstract class UiLibPurchaseToolBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCoursePurchaseLimit;

  @NonNull
  public final TextView tvCoursePurchaseOriginPrice;

  @NonNull
  public final TextView tvCoursePurchaseSalePrice;

  /**
   * The three variables are boxed Booleans and may be null. Each getter returns null until its
   * setter has run.
   */
  @Bindable
  protected Boolean mIsLimitActivity;

  @Bindable
  protected Boolean mIsNormal;

  @Bindable
  protected Boolean mVipOnly;

  /**
   * The views must be passed as limit, origin price, sale price, matching slots 1 to 3 in the
   * subclass.
   */
  protected UiLibPurchaseToolBarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCoursePurchaseLimit, TextView tvCoursePurchaseOriginPrice,
      TextView tvCoursePurchaseSalePrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCoursePurchaseLimit = tvCoursePurchaseLimit;
    this.tvCoursePurchaseOriginPrice = tvCoursePurchaseOriginPrice;
    this.tvCoursePurchaseSalePrice = tvCoursePurchaseSalePrice;
  }

  /**
   * The subclass setter also marks the variable dirty and notifies observers. Writing
   * mIsLimitActivity directly skips both.
   */
  public abstract void setIsLimitActivity(@Nullable Boolean isLimitActivity);

  @Nullable
  public Boolean getIsLimitActivity() {
    return mIsLimitActivity;
  }

  public abstract void setIsNormal(@Nullable Boolean isNormal);

  @Nullable
  public Boolean getIsNormal() {
    return mIsNormal;
  }

  /**
   * Same contract as the other setters. Null is accepted.
   */
  public abstract void setVipOnly(@Nullable Boolean vipOnly);

  @Nullable
  public Boolean getVipOnly() {
    return mVipOnly;
  }

  @NonNull
  public static UiLibPurchaseToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiLibPurchaseToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ui_lib_purchase_tool_bar_layout. With attachToRoot false, root only supplies layout
    // params.
    return ViewDataBinding.<UiLibPurchaseToolBarLayoutBinding>inflateInternal(inflater, R.layout.ui_lib_purchase_tool_bar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UiLibPurchaseToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiLibPurchaseToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root's layout params are not applied until the view is added to one.
    return ViewDataBinding.<UiLibPurchaseToolBarLayoutBinding>inflateInternal(inflater, R.layout.ui_lib_purchase_tool_bar_layout, null, false, component);
  }

  @NonNull
  public static UiLibPurchaseToolBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding comes back with all three variables null until they are set.
   */
  @NonNull
  @Deprecated
  public static UiLibPurchaseToolBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ui_lib_purchase_tool_bar_layout.
    return (UiLibPurchaseToolBarLayoutBinding)bind(component, view, R.layout.ui_lib_purchase_tool_bar_layout);
  }
}
