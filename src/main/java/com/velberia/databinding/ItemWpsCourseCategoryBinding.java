/*
 * Wraps the item_wps_course_category layout, which exposes one TextView, tvTag, and declares no
 * bindable variables. With no setter to call, callers write to tvTag directly after creation. The
 * static inflate or bind factories pass the layout id and a binding component to ViewDataBinding,
 * and the overloads without a component fill in DataBindingUtil.getDefaultComponent().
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

public abstract class ItemWpsCourseCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  /**
   * tvTag is assigned once here and, being final, is never reassigned.
   */
  protected ItemWpsCourseCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemWpsCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWpsCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWpsCourseCategoryBinding>inflateInternal(inflater, R.layout.item_wps_course_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWpsCourseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWpsCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller decides where the returned root view
    // goes.
    return ViewDataBinding.<ItemWpsCourseCategoryBinding>inflateInternal(inflater, R.layout.item_wps_course_category, null, false, component);
  }

  public static ItemWpsCourseCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWpsCourseCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from item_wps_course_category.
    return (ItemWpsCourseCategoryBinding)bind(component, view, R.layout.item_wps_course_category);
  }
}
