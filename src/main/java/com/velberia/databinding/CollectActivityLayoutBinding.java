/*
 * Binds R.layout.collect_activity_layout to four typed fields: an ErrorPage, a RecyclerView, a
 * SmartRefreshLayout and a TitleBar. CollectActivityLayoutBindingImpl, shown below, is a concrete
 * subclass: it locates these views and passes them to the protected constructor here. Callers
 * obtain an instance through the static overloads. The inflate overloads create the tree, and the
 * bind overloads wrap one that already exists. The overloads without a component fill in the
 * default one before forwarding to the deprecated ones that take it as Object.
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
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class CollectActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * CollectActivityLayoutBindingImpl calls this with 0 for _localFieldCount and picks each view
   * from its bindings array by slot, for example slot 3 for errorPage.
   */
  protected CollectActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorPage errorPage, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPage = errorPage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static CollectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is passed on as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static CollectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the single point where the layout id is used for parented inflation, so attachToRoot
    // decides whether root becomes the tree's parent or only supplies layout params.
    return ViewDataBinding.<CollectActivityLayoutBinding>inflateInternal(inflater, R.layout.collect_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CollectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static CollectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached and its XML layout attributes
    // are unresolved.
    return ViewDataBinding.<CollectActivityLayoutBinding>inflateInternal(inflater, R.layout.collect_activity_layout, null, false, component);
  }

  public static CollectActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  public static CollectActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a tree inflated elsewhere and returns its binding narrowed to this type.
    return (CollectActivityLayoutBinding)bind(component, view, R.layout.collect_activity_layout);
  }
}
