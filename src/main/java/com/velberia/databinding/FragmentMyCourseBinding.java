/*
 * Declares the binding type for R.layout.fragment_my_course, which has no bindable variables. It
 * exposes a TextView, a RecyclerView and a SmartRefreshLayout as final fields, each set once by
 * the constructor. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with this layout id, supplying DataBindingUtil's default component when the caller passes none.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

public abstract class FragmentMyCourseBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnMyCourseJumpCache;

  @NonNull
  public final RecyclerView courseListview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A subclass passes the views it pulled from its bindings array in this parameter order;
   * _localFieldCount is forwarded unchanged.
   */
  protected FragmentMyCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnMyCourseJumpCache, RecyclerView courseListview, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMyCourseJumpCache = btnMyCourseJumpCache;
    this.courseListview = courseListview;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyCourseBinding>inflateInternal(inflater, R.layout.fragment_my_course, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not in any hierarchy yet.
    return ViewDataBinding.<FragmentMyCourseBinding>inflateInternal(inflater, R.layout.fragment_my_course, null, false, component);
  }

  public static FragmentMyCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the base bind returns.
    return (FragmentMyCourseBinding)bind(component, view, R.layout.fragment_my_course);
  }
}
