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

/**
 * Binding for R.layout.activity_home_list_edit_layout; each view field is a view with an id in that layout.
 */
public abstract class ActivityHomeListEditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCardEditList;

  @NonNull
  public final RecyclerView rvEditHomeInUse;

  @NonNull
  public final RecyclerView rvEditHomeNotUse;

  /**
   * All three lists are RecyclerViews, so passing them in the wrong order still compiles but swaps
   * the lists.
   */
  protected ActivityHomeListEditLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvCardEditList, RecyclerView rvEditHomeInUse,
      RecyclerView rvEditHomeNotUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCardEditList = rvCardEditList;
    this.rvEditHomeInUse = rvEditHomeInUse;
    this.rvEditHomeNotUse = rvEditHomeNotUse;
  }

  @NonNull
  public static ActivityHomeListEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeListEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ActivityHomeListEditLayoutBinding>inflateInternal(inflater, R.layout.activity_home_list_edit_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeListEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeListEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent, so no container layout params are applied.
    return ViewDataBinding.<ActivityHomeListEditLayoutBinding>inflateInternal(inflater, R.layout.activity_home_list_edit_layout, null, false, component);
  }

  @NonNull
  public static ActivityHomeListEditLayoutBinding bind(@NonNull View view) {
    // The view must already be inflated from activity_home_list_edit_layout, or the cast in the
    // overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeListEditLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_home_list_edit_layout.
    return (ActivityHomeListEditLayoutBinding)bind(component, view, R.layout.activity_home_list_edit_layout);
  }
}
