package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_tik_author_list; each view field is a view with an id in that layout.
 */
public abstract class FragmentTikAuthorListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from slot 1 of the bindings array and never reassigned.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @Bindable
  protected Boolean mIsNoData;

  protected FragmentTikAuthorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The concrete class stores the value, sets dirty bit 0x1 and schedules a rebind.
   */
  public abstract void setIsNoData(@Nullable Boolean isNoData);

  @Nullable
  public Boolean getIsNoData() {
    // Null until setIsNoData is called.
    return mIsNoData;
  }

  @NonNull
  public static FragmentTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTikAuthorListBinding>inflateInternal(inflater, R.layout.fragment_tik_author_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTikAuthorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // is not attached.
    return ViewDataBinding.<FragmentTikAuthorListBinding>inflateInternal(inflater, R.layout.fragment_tik_author_list, null, false, component);
  }

  @NonNull
  public static FragmentTikAuthorListBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTikAuthorListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tik_author_list.
    return (FragmentTikAuthorListBinding)bind(component, view, R.layout.fragment_tik_author_list);
  }
}
