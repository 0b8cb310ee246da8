/*
 * Gives typed access to the three text views of the course head layout, btnAllCourse, btnMyCourse
 * and btnWpsCourse, and declares no bindable variables. The static inflate overloads build the
 * tree from R.layout.course_head_layout, and bind attaches to an existing one. Each shorter
 * overload supplies the default binding component and delegates to a longer one. A concrete
 * subclass resolves the three views for the constructor.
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

import com.velberia.course.R;

public abstract class CourseHeadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAllCourse;

  @NonNull
  public final TextView btnMyCourse;

  @NonNull
  public final TextView btnWpsCourse;

  /**
   * Views arrive in the same order as the fields and are stored as final references.
   */
  protected CourseHeadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAllCourse, TextView btnMyCourse, TextView btnWpsCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAllCourse = btnAllCourse;
    this.btnMyCourse = btnMyCourse;
    this.btnWpsCourse = btnWpsCourse;
  }

  @NonNull
  public static CourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot pass through unchanged; only the default component is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseHeadLayoutBinding>inflateInternal(inflater, R.layout.course_head_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to no parent and no attachment, so the returned root view is detached.
    return ViewDataBinding.<CourseHeadLayoutBinding>inflateInternal(inflater, R.layout.course_head_layout, null, false, component);
  }

  public static CourseHeadLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseHeadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the result of the base bind for this layout id to this type.
    return (CourseHeadLayoutBinding)bind(component, view, R.layout.course_head_layout);
  }
}
