/*
 * Gives typed access to the course-category layout: a tag flow layout, a list view, an error page
 * and a refresh layout, all stored once by a subclass constructor. The static inflate methods
 * create the view tree from R.layout.fragment_course_category_layout, and the bind methods wrap a
 * view that is already inflated. Each shorter overload passes DataBindingUtil's default component
 * to the matching component-taking overload, so both paths end in the same library call.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.course.R;

public abstract class FragmentCourseCategoryLayoutBinding extends ViewDataBinding {
  public final KTagFlowLayout flowLayout;

  public final ListView listView;

  public final ErrorPage noRecord;

  public final SmartRefreshLayout refreshLayout;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the four view references are
   * final, so they cannot be replaced after construction.
   */
  protected FragmentCourseCategoryLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KTagFlowLayout flowLayout, ListView listView, ErrorPage noRecord,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.listView = listView;
    this.noRecord = noRecord;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentCourseCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true and root is non-null, the new view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCourseCategoryLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_category_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the view is inflated unattached, so the root element's layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<FragmentCourseCategoryLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_category_layout, null, false, component);
  }

  public static FragmentCourseCategoryLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseCategoryLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, and the result is then
    // cast to this type.
    return (FragmentCourseCategoryLayoutBinding)bind(component, view, R.layout.fragment_course_category_layout);
  }
}
