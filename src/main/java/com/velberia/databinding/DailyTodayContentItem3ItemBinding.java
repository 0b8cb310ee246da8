/*
 * Holds typed references to the three views of daily_today_content_item3_item: two TextViews and a
 * SymbolTextView. Inflate and bind route through ViewDataBinding with that layout id.
 * DailyTodayContentItem3ItemBindingImpl is the subclass that fills these fields from its mapped
 * view array.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.SymbolTextView;

public abstract class DailyTodayContentItem3ItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView item3WordTv;

  @NonNull
  public final TextView shiyiTv;

  /**
   * Typed as SymbolTextView, so symbolTv gives callers that class's API directly.
   */
  @NonNull
  public final SymbolTextView symbolTv;

  /**
   * The parameter order is item3WordTv, shiyiTv, symbolTv. DailyTodayContentItem3ItemBindingImpl
   * fills it from array slots 1, 3 and 2, so reordering either side breaks the pairing.
   */
  protected DailyTodayContentItem3ItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView item3WordTv, TextView shiyiTv, SymbolTextView symbolTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item3WordTv = item3WordTv;
    this.shiyiTv = shiyiTv;
    this.symbolTv = symbolTv;
  }

  @NonNull
  public static DailyTodayContentItem3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyTodayContentItem3ItemBinding>inflateInternal(inflater, R.layout.daily_today_content_item3_item, root, attachToRoot, component);
  }

  @NonNull
  public static DailyTodayContentItem3ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view has no parent and is not attached.
    return ViewDataBinding.<DailyTodayContentItem3ItemBinding>inflateInternal(inflater, R.layout.daily_today_content_item3_item, null, false, component);
  }

  @NonNull
  public static DailyTodayContentItem3ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem3ItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding that the base class maps to R.layout.daily_today_content_item3_item,
    // cast to this type.
    return (DailyTodayContentItem3ItemBinding)bind(component, view, R.layout.daily_today_content_item3_item);
  }
}
