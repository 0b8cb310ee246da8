/*
 * Typed binding for the activity_wps_my_course layout, exposing its list, empty-record text,
 * refresh layout and title bar as fields. Each inflate overload inflates that layout through
 * ViewDataBinding.inflateInternal, and the shorter ones fill in DataBindingUtil's default
 * component. bind attaches to a view already inflated from the same layout.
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
import com.velberia.comui.theme.StylableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityWpsMyCourseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView courseListview;

  @NonNull
  public final StylableTextView noRecord;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View titleBar;

  /**
   * Stores the four views found in the layout; _localFieldCount is the number of observed fields
   * the subclass tracks.
   */
  protected ActivityWpsMyCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView courseListview, StylableTextView noRecord, SmartRefreshLayout refreshLayout,
      View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseListview = courseListview;
    this.noRecord = noRecord;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new views are added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWpsMyCourseBinding>inflateInternal(inflater, R.layout.activity_wps_my_course, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the root view gets no LayoutParams from a container until the caller
    // adds it somewhere.
    return ViewDataBinding.<ActivityWpsMyCourseBinding>inflateInternal(inflater, R.layout.activity_wps_my_course, null, false, component);
  }

  public static ActivityWpsMyCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWpsMyCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from the activity_wps_my_course layout.
    return (ActivityWpsMyCourseBinding)bind(component, view, R.layout.activity_wps_my_course);
  }
}
