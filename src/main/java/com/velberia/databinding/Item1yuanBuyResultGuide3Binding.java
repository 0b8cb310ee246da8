/*
 * Gives typed access to the dash view of the item_1yuan_buy_result_guide_3 layout and holds one
 * bindable boolean, isChecked. Instances come from the inflate overloads, which build that layout,
 * or from bind, which wraps a view already inflated from it. The setter is abstract, so a concrete
 * subclass stores the value and refreshes the views, and the getter simply returns the stored
 * field.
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

public abstract class Item1yuanBuyResultGuide3Binding extends ViewDataBinding {
  @NonNull
  public final OneYuanBuyResultDashView dash;

  /**
   * Stays false until the subclass setter writes it.
   */
  @Bindable
  protected boolean mIsChecked;

  /**
   * dash is the only view exposed; the base constructor records the component, the root and the
   * number of observable fields.
   */
  protected Item1yuanBuyResultGuide3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, OneYuanBuyResultDashView dash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dash = dash;
  }

  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static Item1yuanBuyResultGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_1yuan_buy_result_guide_3, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Item1yuanBuyResultGuide3Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_3, root, attachToRoot, component);
  }

  @NonNull
  public static Item1yuanBuyResultGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given parent-based layout parameters, so
    // the caller must add it to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_1yuan_buy_result_guide_3, null, false, component)
   */
  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Item1yuanBuyResultGuide3Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_3, null, false, component);
  }

  public static Item1yuanBuyResultGuide3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static Item1yuanBuyResultGuide3Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding that the base bind returns for this layout id.
    return (Item1yuanBuyResultGuide3Binding)bind(component, view, R.layout.item_1yuan_buy_result_guide_3);
  }
}
