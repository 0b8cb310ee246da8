/*
 * Exposes five views of the layout_daily_v11 layout as final fields: a back area, a title bar, a
 * close image, a view pager and a status-bar placeholder. It also supplies static ways to get an
 * instance. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id,
 * while bind wraps a view tree that is already inflated. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(), and a concrete subclass locates the views and hands
 * them to the protected constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;

public abstract class LayoutDailyV11Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backArea;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ViewPager mpullToRefreshViewpager;

  @NonNull
  public final LinearLayout statusBarPlaceholder;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The view arguments must come from the same inflated tree as _root, because the fields are
   * final and cannot be repointed later.
   */
  protected LayoutDailyV11Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backArea, ImageView closeIv, ViewPager mpullToRefreshViewpager,
      LinearLayout statusBarPlaceholder, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArea = backArea;
    this.closeIv = closeIv;
    this.mpullToRefreshViewpager = mpullToRefreshViewpager;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.titleBar = titleBar;
  }

  @NonNull
  public static LayoutDailyV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDailyV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added under root; with false, root only supplies
    // layout parameters. The result is cast to this type.
    return ViewDataBinding.<LayoutDailyV11Binding>inflateInternal(inflater, R.layout.layout_daily_v11, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDailyV11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDailyV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so the returned root gets no layout parameters from a
    // container.
    return ViewDataBinding.<LayoutDailyV11Binding>inflateInternal(inflater, R.layout.layout_daily_v11, null, false, component);
  }

  public static LayoutDailyV11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDailyV11Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view; the result is
    // then cast to this type.
    return (LayoutDailyV11Binding)bind(component, view, R.layout.layout_daily_v11);
  }
}
