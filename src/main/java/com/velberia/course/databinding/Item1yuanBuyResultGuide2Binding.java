/*
 * Abstract view binding for the item_1yuan_buy_result_guide_2 layout. It exposes the dash view,
 * the ivQrcode image, the llToDetail row and two text views, together with a bindable isChecked
 * flag. Callers get an instance from the inflate or bind factories. These pass the layout id to
 * ViewDataBinding and, in the short overloads, use DataBindingUtil.getDefaultComponent(). Views
 * are then reached through the public final fields, and the flag is set through setIsChecked.
 */
package com.velberia.course.databinding;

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

import com.velberia.course.R;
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

  @Bindable
  protected boolean mIsChecked;

  /**
   * Receives the views already located in the inflated tree and keeps them in final fields, fixed
   * for the lifetime of the binding.
   */
  protected Item1yuanBuyResultGuide2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, OneYuanBuyResultDashView dash, ImageView ivQrcode,
      LinearLayout llToDetail, TextView tvSave, TextView tvToWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dash = dash;
    this.ivQrcode = ivQrcode;
    this.llToDetail = llToDetail;
    this.tvSave = tvSave;
    this.tvToWx = tvToWx;
  }

  /**
   * The concrete binding stores the value and schedules the views to be updated.
   */
  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static Item1yuanBuyResultGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the guide-2 layout under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<Item1yuanBuyResultGuide2Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_2, root, attachToRoot, component);
  }

  @NonNull
  public static Item1yuanBuyResultGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Item1yuanBuyResultGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<Item1yuanBuyResultGuide2Binding>inflateInternal(inflater, R.layout.item_1yuan_buy_result_guide_2, null, false, component);
  }

  public static Item1yuanBuyResultGuide2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Item1yuanBuyResultGuide2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view came from the guide-2 layout.
    return (Item1yuanBuyResultGuide2Binding)bind(component, view, R.layout.item_1yuan_buy_result_guide_2);
  }
}
