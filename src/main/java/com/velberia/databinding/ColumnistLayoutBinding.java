/*
 * Abstract binding for a list layout that exposes a refresh container, a RecyclerView and an error
 * page as non-null fields, which the concrete ColumnistLayoutBindingImpl fills. Every static
 * inflate or bind overload ends in inflateInternal or ViewDataBinding.bind with
 * R.layout.columnist_layout. When the caller gives no component, DataBindingUtil's default
 * component is used.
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

public abstract class ColumnistLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores the views the subclass found. _localFieldCount is the number of observable fields the
   * binding watches, and it is passed straight to ViewDataBinding.
   */
  protected ColumnistLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorPage errorPage, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPage = errorPage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ColumnistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), so a component set through
    // DataBindingUtil.setDefaultComponent applies here too; otherwise it is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ColumnistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root. With root
    // null, LayoutInflater ignores attachToRoot and no layout params come from a parent.
    return ViewDataBinding.<ColumnistLayoutBinding>inflateInternal(inflater, R.layout.columnist_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ColumnistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ColumnistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back unattached and without parent layout
    // params.
    return ViewDataBinding.<ColumnistLayoutBinding>inflateInternal(inflater, R.layout.columnist_layout, null, false, component);
  }

  public static ColumnistLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static ColumnistLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end here. The layout id tells the library which binding to build for the
    // existing view, and the result is cast to this type.
    return (ColumnistLayoutBinding)bind(component, view, R.layout.columnist_layout);
  }
}
