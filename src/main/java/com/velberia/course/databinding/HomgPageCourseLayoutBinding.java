/*
 * Typed handles for the homg_page_course_layout layout: a RecyclerView, a SmartRefreshLayoutHeader
 * and a SmartRefreshLayout. Static inflate and bind factories reach ViewDataBinding with that
 * layout id, and overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). No bindable variables are declared, so the object is a
 * set of view references.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayoutHeader;
import com.velberia.course.R;

public abstract class HomgPageCourseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayoutHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores the views as passed. HomgPageCourseLayoutBindingImpl supplies slots 3, 2 and 1 to match
   * this order.
   */
  protected HomgPageCourseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayoutHeader refreshHead,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshHead = refreshHead;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static HomgPageCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomgPageCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false only uses root for layout parameters.
    return ViewDataBinding.<HomgPageCourseLayoutBinding>inflateInternal(inflater, R.layout.homg_page_course_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomgPageCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomgPageCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached tree.
    return ViewDataBinding.<HomgPageCourseLayoutBinding>inflateInternal(inflater, R.layout.homg_page_course_layout, null, false, component);
  }

  public static HomgPageCourseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomgPageCourseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding found for the homg_page_course_layout id, cast to this type.
    return (HomgPageCourseLayoutBinding)bind(component, view, R.layout.homg_page_course_layout);
  }
}
