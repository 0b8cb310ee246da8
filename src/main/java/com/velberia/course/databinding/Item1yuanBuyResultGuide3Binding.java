/*
 * Abstract view binding for the item_1yuan_buy_result_guide_3 layout, holding its dash view and a
 * bindable isChecked flag. The inflate and bind factories all resolve that layout id through
 * ViewDataBinding. The shorter overloads pass DataBindingUtil.getDefaultComponent() as the
 * component. A concrete subclass implements setIsChecked to push the flag into the views.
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

public abstract class Item1yuanBuyResultGuide3Binding extends ViewDataBinding {
  @NonNull
  public final OneYuanBuyResultDashView dash;

  /**
   * Bindable, so changes can be announced to observers of BR.isChecked; getIsChecked returns it as
   * last written.
   */
  @Bindable
  protected boolean mIsChecked;

  protected Item1yuanBuyResultGuide3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, OneYuanBuyResultDashView dash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dash = dash;
  }

  /**
   * Implemented by the concrete binding, which stores the value and schedules a view update.
   */
  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static Item1yuanBuyResultGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the guide-3 layout; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<Item1yuanBuyResultGuide3Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_3, root, attachToRoot, component);
  }

  @NonNull
  public static Item1yuanBuyResultGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Item1yuanBuyResultGuide3Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_3, null, false, component);
  }

  public static Item1yuanBuyResultGuide3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Item1yuanBuyResultGuide3Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view; the cast assumes it was inflated from the guide-3 layout.
    return (Item1yuanBuyResultGuide3Binding)bind(component, view, R.layout.item_1yuan_buy_result_guide_3);
  }
}
