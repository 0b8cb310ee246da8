/*
 * Gives typed access to the views of the item_1yuan_buy_result_guide_2 layout and holds one
 * bindable boolean, isChecked. Callers get an instance in one of two ways: an inflate overload
 * builds that layout, and bind wraps a view already inflated from it. Either way, a concrete
 * subclass hands the views to the constructor. The setter for isChecked is abstract, so the
 * subclass must store the value in mIsChecked and refresh the views, while the getter reads the
 * field directly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.OneYuanBuyResultDashView;

public abstract class Item1yuanBuyResultGuide2Binding extends ViewDataBinding {
  @NonNull
  public final OneYuanBuyResultDashView dash;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayout llToDetail;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvToWx;

  /**
   * Only the subclass's setIsChecked writes this; until then it holds Java's default, false.
   */
  @Bindable
  protected boolean mIsChecked;

  /**
   * The subclass finds the views and passes them in; _localFieldCount tells the base class how
   * many observable fields it must track for this binding.
   */
  protected Item1yuanBuyResultGuide2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      OneYuanBuyResultDashView dash, ImageView ivQrcode, LinearLayout llToDetail, TextView tvSave,
      TextView tvToWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dash = dash;
    this.ivQrcode = ivQrcode;
    this.llToDetail = llToDetail;
    this.tvSave = tvSave;
    this.tvToWx = tvToWx;
  }

  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static Item1yuanBuyResultGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so the result matches the four-argument form called
    // with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_1yuan_buy_result_guide_2, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater's rules: when attachToRoot is true the new view is added to root,
    // otherwise root, if given, only supplies layout parameters.
    return ViewDataBinding.<Item1yuanBuyResultGuide2Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_2, root, attachToRoot, component);
  }

  @NonNull
  public static Item1yuanBuyResultGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_1yuan_buy_result_guide_2, null, false, component)
   */
  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Item1yuanBuyResultGuide2Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_2, null, false, component);
  }

  public static Item1yuanBuyResultGuide2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static Item1yuanBuyResultGuide2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for this layout id, and the cast narrows it
    // to this type.
    return (Item1yuanBuyResultGuide2Binding)bind(component, view, R.layout.item_1yuan_buy_result_guide_2);
  }
}
