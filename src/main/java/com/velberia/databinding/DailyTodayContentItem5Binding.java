/*
 * Binds the daily_today_content_item5 layout, exposing an ImageView, a TextView and a LinearLayout
 * as final fields. The static methods create or find the binding through ViewDataBinding for that
 * layout id. Forms without a component use DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DailyTodayContentItem5Binding extends ViewDataBinding {
  @NonNull
  public final ImageView item2ShowIv;

  @NonNull
  public final TextView item2ShowTv;

  /**
   * todayContentShowAllLl is a LinearLayout, unlike the image and text fields above it.
   */
  @NonNull
  public final LinearLayout todayContentShowAllLl;

  /**
   * The three views have distinct types, but they are still assigned by position, in the field
   * order shown.
   */
  protected DailyTodayContentItem5Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView item2ShowIv, TextView item2ShowTv,
      LinearLayout todayContentShowAllLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item2ShowIv = item2ShowIv;
    this.item2ShowTv = item2ShowTv;
    this.todayContentShowAllLl = todayContentShowAllLl;
  }

  @NonNull
  public static DailyTodayContentItem5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument inflate with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyTodayContentItem5Binding>inflateInternal(inflater, R.layout.daily_today_content_item5, root, attachToRoot, component);
  }

  @NonNull
  public static DailyTodayContentItem5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view returned has no parent; the caller adds it where needed.
    return ViewDataBinding.<DailyTodayContentItem5Binding>inflateInternal(inflater, R.layout.daily_today_content_item5, null, false, component);
  }

  @NonNull
  public static DailyTodayContentItem5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem5Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for R.layout.daily_today_content_item5 and casts it to this subclass.
    return (DailyTodayContentItem5Binding)bind(component, view, R.layout.daily_today_content_item5);
  }
}
