/*
 * Declares the binding type for R.layout.item_1yuan_buy_result_guide_1. It exposes a
 * OneYuanBuyResultDashView and holds a primitive isChecked flag whose setter a subclass supplies.
 * The inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with this
 * layout id, using DataBindingUtil's default component when the caller passes none.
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
import com.velberia.comui.OneYuanBuyResultDashView;

public abstract class Item1yuanBuyResultGuide1Binding extends ViewDataBinding {
  @NonNull
  public final OneYuanBuyResultDashView dash;

  /**
   * Primitive, so it starts false and can never be null.
   */
  @Bindable
  protected boolean mIsChecked;

  protected Item1yuanBuyResultGuide1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, OneYuanBuyResultDashView dash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dash = dash;
  }

  /**
   * Implementations must store the flag in mIsChecked and schedule a rebind, so getIsChecked and
   * the views stay in step.
   */
  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    // Returns the last value stored, not a value read back from the views.
    return mIsChecked;
  }

  @NonNull
  public static Item1yuanBuyResultGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Item1yuanBuyResultGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Item1yuanBuyResultGuide1Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_1, root, attachToRoot, component);
  }

  @NonNull
  public static Item1yuanBuyResultGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Item1yuanBuyResultGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller places the returned root in a hierarchy.
    return ViewDataBinding.<Item1yuanBuyResultGuide1Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_1, null, false, component);
  }

  public static Item1yuanBuyResultGuide1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Item1yuanBuyResultGuide1Binding bind(@NonNull View view, @Nullable Object component) {
    return (Item1yuanBuyResultGuide1Binding)bind(component, view, R.layout.item_1yuan_buy_result_guide_1);
  }
}
