/*
 * Abstract view binding for the activity_1yuan_buy_result layout, exposing its BackView and
 * FrameLayout as final fields that a concrete subclass fills in through the protected constructor.
 * Every inflate overload ends in the four-argument version, which hands the layout id to
 * ViewDataBinding.inflateInternal. Both bind overloads end in the inherited bind with the same id.
 * Overloads without a component argument substitute DataBindingUtil.getDefaultComponent().
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.BackView;
import com.velberia.course.R;

public abstract class Activity1yuanBuyResultBinding extends ViewDataBinding {
  @NonNull
  public final BackView backView;

  @NonNull
  public final FrameLayout container;

  protected Activity1yuanBuyResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackView backView, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.container = container;
  }

  @NonNull
  public static Activity1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent and false means the returned root is not attached to anything, so the
    // caller must place getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static Activity1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it; the cast narrows
    // that result. The root is added to parent only when parent is non-null and attachToParent is
    // true.
    return (Activity1yuanBuyResultBinding)ViewDataBinding.<Activity1yuanBuyResultBinding>inflateInternal(inflater, R.layout.activity_1yuan_buy_result, parent, attachToParent, component);
  }

  @NonNull
  public static Activity1yuanBuyResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Activity1yuanBuyResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view that is already inflated; the layout id must be the one that
    // view came from.
    return (Activity1yuanBuyResultBinding)bind(component, view, R.layout.activity_1yuan_buy_result);
  }
}
