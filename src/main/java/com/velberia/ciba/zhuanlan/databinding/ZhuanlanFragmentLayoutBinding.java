/*
 * Holds direct references to the three views of the zhuanlan_fragment_layout layout (an ErrorPage,
 * a RecyclerView and a SmartRefreshLayout) and provides static factories that inflate that layout
 * or bind an already inflated view of it. Calls without a component argument fill in
 * DataBindingUtil's default component. They then land in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.zhuanlan_fragment_layout. The protected constructor only
 * stores the three views that the Impl subclass found.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.zhuanlan.R;

public abstract class ZhuanlanFragmentLayoutBinding extends ViewDataBinding {
  /**
   * The Impl subclass reads errorPage from bindings[3], myRecyclerView from bindings[2] and
   * refreshLayout from bindings[1].
   */
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  protected ZhuanlanFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorPage errorPage, RecyclerView myRecyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPage = errorPage;
    this.myRecyclerView = myRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ZhuanlanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zhuanlan_fragment_layout, viewGroup, attachToViewGroupRoot) 
   */
  @Deprecated
  @NonNull
  public static ZhuanlanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; then attachToRoot has no effect and no layout parameters come from a
    // parent.
    return ViewDataBinding.<ZhuanlanFragmentLayoutBinding>inflateInternal(inflater, R.layout.zhuanlan_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ZhuanlanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zhuanlan_fragment_layout)
   */
  @Deprecated
  @NonNull
  public static ZhuanlanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<ZhuanlanFragmentLayoutBinding>inflateInternal(inflater, R.layout.zhuanlan_fragment_layout, null, false, component);
  }

  @NonNull
  public static ZhuanlanFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static ZhuanlanFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated zhuanlan_fragment_layout, the layout id
    // used for the lookup.
    return (ZhuanlanFragmentLayoutBinding)bind(component, view, R.layout.zhuanlan_fragment_layout);
  }
}
