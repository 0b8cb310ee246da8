/*
 * Wraps the two TextViews of daily_today_content_item4_item in typed final fields. Its inflate and
 * bind methods reach ViewDataBinding with that layout id, and the forms without a component use
 * DataBindingUtil.getDefaultComponent(). DailyTodayContentItem4ItemBindingImpl supplies the views
 * to the constructor.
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

public abstract class DailyTodayContentItem4ItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView item4ParaphraseTv;

  @NonNull
  public final TextView item4SentenceTv;

  /**
   * Both arguments are TextViews, so only their order ties item4ParaphraseTv and item4SentenceTv
   * to the right views. The Impl subclass passes slot 2, then slot 1.
   */
  protected DailyTodayContentItem4ItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView item4ParaphraseTv, TextView item4SentenceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item4ParaphraseTv = item4ParaphraseTv;
    this.item4SentenceTv = item4SentenceTv;
  }

  @NonNull
  public static DailyTodayContentItem4ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem4ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyTodayContentItem4ItemBinding>inflateInternal(inflater, R.layout.daily_today_content_item4_item, root, attachToRoot, component);
  }

  @NonNull
  public static DailyTodayContentItem4ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem4ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the caller attaches the returned view.
    return ViewDataBinding.<DailyTodayContentItem4ItemBinding>inflateInternal(inflater, R.layout.daily_today_content_item4_item, null, false, component);
  }

  @NonNull
  public static DailyTodayContentItem4ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem4ItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that the base class resolves for R.layout.daily_today_content_item4_item.
    return (DailyTodayContentItem4ItemBinding)bind(component, view, R.layout.daily_today_content_item4_item);
  }
}
