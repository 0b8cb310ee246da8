/*
 * Typed handles for the fragment_my_course layout: a TextView, a RecyclerView and a
 * SmartRefreshLayout, reached through static inflate and bind factories. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to their twins, which hand the layout id to
 * ViewDataBinding. No bindable variables exist, so callers work with the views directly.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.course.R;

public abstract class FragmentMyCourseBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnMyCourseJumpCache;

  @NonNull
  public final RecyclerView courseListview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores the three views as given. FragmentMyCourseBindingImpl supplies them from slots 3, 2 and
   * 1 to match this parameter order.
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
    // Default-component shortcut for the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when attachToRoot is true.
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
    // Null parent and false produce a detached tree.
    return ViewDataBinding.<FragmentMyCourseBinding>inflateInternal(inflater, R.layout.fragment_my_course, null, false, component);
  }

  public static FragmentMyCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the fragment_my_course id and casts it.
    return (FragmentMyCourseBinding)bind(component, view, R.layout.fragment_my_course);
  }
}
