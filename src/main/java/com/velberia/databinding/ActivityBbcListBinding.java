/*
 * Gives typed access to two views of the activity_bbc_list layout, a RecyclerView and a
 * SmartRefreshLayout, as final fields that ActivityBbcListBindingImpl fills. The inflate overloads
 * create the views from that layout and return the binding. bind wraps a view tree already
 * inflated from it. The overloads without a component pass DataBindingUtil's default component.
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
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

public abstract class ActivityBbcListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Only a subclass can create this, and it passes in the views it has already found.
   */
  protected ActivityBbcListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityBbcListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBbcListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root; the binding still refers to the
    // layout's own root view.
    return ViewDataBinding.<ActivityBbcListBinding>inflateInternal(inflater, R.layout.activity_bbc_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBbcListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBbcListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller places getRoot() itself, for example with
    // setContentView.
    return ViewDataBinding.<ActivityBbcListBinding>inflateInternal(inflater, R.layout.activity_bbc_list, null, false, component);
  }

  public static ActivityBbcListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBbcListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_bbc_list, and the layout id selects which binding to
    // create.
    return (ActivityBbcListBinding)bind(component, view, R.layout.activity_bbc_list);
  }
}
