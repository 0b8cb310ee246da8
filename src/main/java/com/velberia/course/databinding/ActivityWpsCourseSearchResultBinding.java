/*
 * Gives typed access to the course search result screen's layout: a RelativeLayout area, a
 * SmartRefreshLayout and a RecyclerView for the course list. It declares no bindable variables.
 * The static inflate overloads build the tree from R.layout.activity_wps_course_search_result, and
 * bind attaches to an existing tree. The shorter overloads add the default binding component
 * before delegating. A concrete subclass resolves the three views for the constructor.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.course.R;

public abstract class ActivityWpsCourseSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView courseListview;

  @NonNull
  public final RelativeLayout mainArea;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Takes views already resolved by the subclass, in the alphabetical order of the field names.
   */
  protected ActivityWpsCourseSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView courseListview, RelativeLayout mainArea,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseListview = courseListview;
    this.mainArea = mainArea;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityWpsCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent, through the two-argument overload with the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWpsCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWpsCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight through to inflation with this layout id.
    return ViewDataBinding.<ActivityWpsCourseSearchResultBinding>inflateInternal(inflater, R.layout.activity_wps_course_search_result, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWpsCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWpsCourseSearchResultBinding>inflateInternal(inflater, R.layout.activity_wps_course_search_result, null, false, component);
  }

  public static ActivityWpsCourseSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWpsCourseSearchResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the result of the base bind for this layout id to this type.
    return (ActivityWpsCourseSearchResultBinding)bind(component, view, R.layout.activity_wps_course_search_result);
  }
}
