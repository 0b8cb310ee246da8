/*
 * Exposes the cancel button, the copy button and the URL text of the course-ware dialog layout as
 * typed fields, and declares no bindable variables. Every inflate overload resolves to
 * inflateInternal with R.layout.dialog_course_ware. The short forms fill in the default component
 * and, when no parent is given, produce a detached view. bind wraps a view already inflated from
 * that layout.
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

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.course.R;

public abstract class DialogCourseWareBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnCourseWareDialogCancel;

  @NonNull
  public final UIButton tvCopy;

  @NonNull
  public final TextView tvUrl;

  /**
   * Fields are assigned by parameter position, and the subclass passes them from its bindings
   * array in this order, so reordering the parameters would attach the wrong views.
   */
  protected DialogCourseWareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnCourseWareDialogCancel, UIButton tvCopy, TextView tvUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCourseWareDialogCancel = btnCourseWareDialogCancel;
    this.tvCopy = tvCopy;
    this.tvUrl = tvUrl;
  }

  @NonNull
  public static DialogCourseWareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCourseWareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DialogCourseWareBinding>inflateInternal(inflater, R.layout.dialog_course_ware, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCourseWareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCourseWareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCourseWareBinding>inflateInternal(inflater, R.layout.dialog_course_ware, null, false, component);
  }

  public static DialogCourseWareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCourseWareBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting to the abstract type lets the call return whichever concrete binding the library
    // maps to dialog_course_ware.
    return (DialogCourseWareBinding)bind(component, view, R.layout.dialog_course_ware);
  }
}
