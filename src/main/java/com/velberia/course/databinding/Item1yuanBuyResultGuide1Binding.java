/*
 * Abstract view binding for the item_1yuan_buy_result_guide_1 layout, holding its dash view and a
 * bindable isChecked flag. Every inflate and bind factory ends in ViewDataBinding.inflateInternal
 * or bind with that layout id. The shorter overloads pass DataBindingUtil.getDefaultComponent() as
 * the component. A concrete subclass supplies setIsChecked and pushes the flag into the views.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.R;
import com.velberia.comui.OneYuanBuyResultDashView;

public abstract class Item1yuanBuyResultGuide1Binding extends ViewDataBinding {
  @NonNull
  public final OneYuanBuyResultDashView dash;

  /**
   * Bindable, so setting it can notify observers registered for BR.isChecked; subclasses write it
   * and getIsChecked reads it back.
   */
  @Bindable
  protected boolean mIsChecked;

  protected Item1yuanBuyResultGuide1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      OneYuanBuyResultDashView dash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dash = dash;
  }

  /**
   * Implemented by the concrete binding, which stores the value and schedules the views to be
   * updated.
   */
  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static Item1yuanBuyResultGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and returns its binding; with attachToRoot false the root
    // supplies only layout parameters.
    return ViewDataBinding.<Item1yuanBuyResultGuide1Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_1, root, attachToRoot, component);
  }

  @NonNull
  public static Item1yuanBuyResultGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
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
