/*
 * Gives typed access to one LinearLayout and three TextViews in daily_today_content_item3. The
 * static inflate and bind methods resolve the binding through ViewDataBinding for that layout id,
 * and the overloads without a component pass DataBindingUtil.getDefaultComponent(). Fields are
 * final and set once in the protected constructor by whichever subclass the library creates.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DailyTodayContentItem3Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final TextView tvCount;

  /**
   * type3TitleTv and type3TitleTvHolder are two separate TextViews, so changing one does not
   * change the other.
   */
  @NonNull
  public final TextView type3TitleTv;

  @NonNull
  public final TextView type3TitleTvHolder;

  /**
   * Three of the four view arguments are TextViews, so only their position keeps tvCount,
   * type3TitleTv and type3TitleTvHolder from being swapped.
   */
  protected DailyTodayContentItem3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout itemLl, TextView tvCount, TextView type3TitleTv,
      TextView type3TitleTvHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLl = itemLl;
    this.tvCount = tvCount;
    this.type3TitleTv = type3TitleTv;
    this.type3TitleTvHolder = type3TitleTvHolder;
  }

  @NonNull
  public static DailyTodayContentItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyTodayContentItem3Binding>inflateInternal(inflater, R.layout.daily_today_content_item3, root, attachToRoot, component);
  }

  @NonNull
  public static DailyTodayContentItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated view unattached.
    return ViewDataBinding.<DailyTodayContentItem3Binding>inflateInternal(inflater, R.layout.daily_today_content_item3, null, false, component);
  }

  @NonNull
  public static DailyTodayContentItem3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem3Binding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding keyed by R.layout.daily_today_content_item3 and casts it to this type.
    return (DailyTodayContentItem3Binding)bind(component, view, R.layout.daily_today_content_item3);
  }
}
