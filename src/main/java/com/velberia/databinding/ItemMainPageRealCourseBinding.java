package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.BaseCourseCardFrameLayout;

/**
 * Binding for R.layout.item_main_page_real_course; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageRealCourseBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. It is non-null only while item_main_page_real_course has a
   * view with id courseCard.
   */
  @NonNull
  public final BaseCourseCardFrameLayout courseCard;

  protected ItemMainPageRealCourseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseCourseCardFrameLayout courseCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseCard = courseCard;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the view.
   */
  @NonNull
  public static ItemMainPageRealCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealCourseBinding>inflateInternal(inflater, R.layout.item_main_page_real_course, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the root element are dropped.
   */
  @NonNull
  public static ItemMainPageRealCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealCourseBinding>inflateInternal(inflater, R.layout.item_main_page_real_course, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_real_course inflation.
   */
  @NonNull
  public static ItemMainPageRealCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_real_course.
    return (ItemMainPageRealCourseBinding)bind(component, view, R.layout.item_main_page_real_course);
  }
}
