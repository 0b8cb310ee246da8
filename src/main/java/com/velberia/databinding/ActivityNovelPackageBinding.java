/*
 * Declares the typed binding for the novel package screen, holding a tag flow layout, a refresh
 * layout, a RecyclerView and a TitleBar as final fields. The constructor is reachable only from a
 * subclass, which does the view lookup and passes the results in. The public factories either
 * inflate R.layout.activity_novel_package through ViewDataBinding.inflateInternal or bind an
 * existing view of that layout. The overloads without a component fill in DataBindingUtil's
 * default component.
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
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityNovelPackageBinding extends ViewDataBinding {
  @NonNull
  public final KTagFlowLayout flowLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Fields are assigned once here and never reassigned, so callers can cache them; the parameter
   * order must match what the subclass passes from its bindings array.
   */
  protected ActivityNovelPackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KTagFlowLayout flowLayout, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityNovelPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form of the attach-aware inflate, supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNovelPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; with false, root only lends
    // its layout parameters.
    return ViewDataBinding.<ActivityNovelPackageBinding>inflateInternal(inflater, R.layout.activity_novel_package, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNovelPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNovelPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach, so the caller must place the returned root view into a
    // container itself.
    return ViewDataBinding.<ActivityNovelPackageBinding>inflateInternal(inflater, R.layout.activity_novel_package, null, false, component);
  }

  public static ActivityNovelPackageBinding bind(@NonNull View view) {
    // Delegates to the component form using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNovelPackageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, since the result of ViewDataBinding.bind for this
    // layout id is cast to this type.
    return (ActivityNovelPackageBinding)bind(component, view, R.layout.activity_novel_package);
  }
}
