package com.velberia.ciba.zhuanlan.databinding;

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

/**
 * Binding for R.layout.activity_bbc_list; each view field is a view with an id in that layout.
 */
public abstract class ActivityBbcListBinding extends ViewDataBinding {
  /**
   * Both fields come from the constructor arguments. Their types must match the view classes in
   * activity_bbc_list, or the casts in the Impl constructor fail.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  protected ActivityBbcListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityBbcListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false is used only to build the layout parameters of the
    // top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBbcListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBbcListBinding>inflateInternal(inflater, R.layout.activity_bbc_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBbcListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBbcListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the top view's layout attributes apply only once it is added to one.
    return ViewDataBinding.<ActivityBbcListBinding>inflateInternal(inflater, R.layout.activity_bbc_list, null, false, component);
  }

  @NonNull
  public static ActivityBbcListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_bbc_list layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBbcListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_bbc_list.
    return (ActivityBbcListBinding)bind(component, view, R.layout.activity_bbc_list);
  }
}
