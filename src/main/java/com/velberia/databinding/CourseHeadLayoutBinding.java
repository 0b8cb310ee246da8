/*
 * Holds typed references to three text views of the course_head_layout resource and offers static
 * factories that produce a binding for that layout. The non-deprecated inflate and bind forms pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with the layout id. The concrete subclass hands the
 * views in through the protected constructor.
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

import com.velberia.R;

public abstract class CourseHeadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAllCourse;

  @NonNull
  public final TextView btnMyCourse;

  @NonNull
  public final TextView btnWpsCourse;

  /**
   * The views are stored exactly as passed in. The super call registers the root and the number of
   * observed local fields, and one observer slot is reserved per field.
   */
  protected CourseHeadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAllCourse, TextView btnMyCourse, TextView btnWpsCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAllCourse = btnAllCourse;
    this.btnMyCourse = btnMyCourse;
    this.btnWpsCourse = btnWpsCourse;
  }

  @NonNull
  public static CourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component, so callers that never configured one still
    // get a binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static CourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseHeadLayoutBinding>inflateInternal(inflater, R.layout.course_head_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static CourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, and no parent layout params
    // are applied to it.
    return ViewDataBinding.<CourseHeadLayoutBinding>inflateInternal(inflater, R.layout.course_head_layout, null, false, component);
  }

  public static CourseHeadLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static CourseHeadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated course_head_layout. The result is cast to
    // this type.
    return (CourseHeadLayoutBinding)bind(component, view, R.layout.course_head_layout);
  }
}
