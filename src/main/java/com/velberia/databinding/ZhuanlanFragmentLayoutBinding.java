/*
 * Gives typed access to a fragment layout made of a pull-to-refresh container, a RecyclerView list
 * and an error page. No bindable variables are declared, so callers drive these views themselves.
 * Every inflate and bind path ends at the zhuanlan_fragment_layout resource, with the short
 * overloads passing DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

public abstract class ZhuanlanFragmentLayoutBinding extends ViewDataBinding {
  /**
   * Error page view; this class does not toggle its visibility.
   */
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Views arrive already cast by the subclass; the root and observed-field count go to
   * ViewDataBinding.
   */
  protected ZhuanlanFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorPage errorPage, RecyclerView myRecyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPage = errorPage;
    this.myRecyclerView = myRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ZhuanlanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZhuanlanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZhuanlanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the root is added to parent; otherwise parent only supplies layout
    // parameters.
    return ViewDataBinding.<ZhuanlanFragmentLayoutBinding>inflateInternal(inflater, R.layout.zhuanlan_fragment_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ZhuanlanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives the root no container layout parameters.
    return ViewDataBinding.<ZhuanlanFragmentLayoutBinding>inflateInternal(inflater, R.layout.zhuanlan_fragment_layout, null, false, component);
  }

  public static ZhuanlanFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZhuanlanFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from zhuanlan_fragment_layout.
    return (ZhuanlanFragmentLayoutBinding)bind(component, view, R.layout.zhuanlan_fragment_layout);
  }
}
