/*
 * Declares the typed binding for the exchange list row layout: three public TextView fields for
 * name, buy time and limit time, plus static factories. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the row layout id. The overloads with no component argument
 * use DataBindingUtil's default component. The overloads with no parent pass null and false, so
 * the row comes back unattached. bind wraps a view already inflated from this layout instead of
 * inflating a new one.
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

public abstract class ActivityMyExchangeListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView goodBuyTime;

  @NonNull
  public final TextView goodLimitTime;

  @NonNull
  public final TextView goodName;

  /**
   * Only a subclass can call this; it supplies the views it found plus the number of observable
   * fields it tracks, and the three fields stay fixed for the binding's lifetime.
   */
  protected ActivityMyExchangeListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView goodBuyTime, TextView goodLimitTime, TextView goodName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodBuyTime = goodBuyTime;
    this.goodLimitTime = goodLimitTime;
    this.goodName = goodName;
  }

  @NonNull
  public static ActivityMyExchangeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters, following LayoutInflater's usual rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyExchangeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call or the one in the parentless overload; both pass the
    // same row layout id, so a binding of this type always wraps that layout.
    return ViewDataBinding.<ActivityMyExchangeListLayoutBinding>inflateInternal(inflater, R.layout.activity_my_exchange_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyExchangeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyExchangeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<ActivityMyExchangeListLayoutBinding>inflateInternal(inflater, R.layout.activity_my_exchange_list_layout, null, false, component);
  }

  public static ActivityMyExchangeListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyExchangeListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (ActivityMyExchangeListLayoutBinding)bind(component, view, R.layout.activity_my_exchange_list_layout);
  }
}
