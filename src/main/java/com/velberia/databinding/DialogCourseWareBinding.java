/*
 * Gives typed access to the dialog_course_ware layout's cancel button, copy button and URL text
 * view, and creates instances by inflating that layout or binding an existing view. It declares no
 * bindable variable, so the views are reachable only as these fields and their content has to be
 * set on them directly. The non-deprecated factories forward with DataBindingUtil's default
 * component.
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
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogCourseWareBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnCourseWareDialogCancel;

  @NonNull
  public final UIButton tvCopy;

  @NonNull
  public final TextView tvUrl;

  /**
   * Stores the three views as given. The super call registers the root and reserves one observer
   * slot per local field.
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
    // Supplies the default component so callers need not manage one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static DialogCourseWareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_course_ware through inflateInternal. The parent and attachToRoot decide
    // whether the tree is attached.
    return ViewDataBinding.<DialogCourseWareBinding>inflateInternal(inflater, R.layout.dialog_course_ware, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCourseWareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static DialogCourseWareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root without parent layout params.
    return ViewDataBinding.<DialogCourseWareBinding>inflateInternal(inflater, R.layout.dialog_course_ware, null, false, component);
  }

  public static DialogCourseWareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static DialogCourseWareBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated dialog_course_ware. The returned binding is cast to
    // this type.
    return (DialogCourseWareBinding)bind(component, view, R.layout.dialog_course_ware);
  }
}
