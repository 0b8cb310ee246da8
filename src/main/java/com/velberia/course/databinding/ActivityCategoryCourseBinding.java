/*
 * Abstract view binding for the activity_category_course layout, exposing a FrameLayout that
 * serves as the category container and a TitleBar as final fields, both supplied by a subclass
 * through the protected constructor. The inflate overloads all finish in the four-argument form,
 * which gives the layout id to ViewDataBinding.inflateInternal. The bind overloads finish in the
 * inherited bind with that same id. Any overload lacking a component argument uses
 * DataBindingUtil.getDefaultComponent().
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.R;

public abstract class ActivityCategoryCourseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout categoryContainer;

  @NonNull
  public final TitleBar titleBar;

  protected ActivityCategoryCourseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout categoryContainer, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryContainer = categoryContainer;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityCategoryCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the new root stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ActivityCategoryCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal builds the layout and its binding; the cast gives it this type. The root
    // joins parent only if parent is non-null and attachToParent is true.
    return (ActivityCategoryCourseBinding)ViewDataBinding.<ActivityCategoryCourseBinding>inflateInternal(inflater, R.layout.activity_category_course, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityCategoryCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding of an already inflated view; the view must come from
    // activity_category_course.
    return (ActivityCategoryCourseBinding)bind(component, view, R.layout.activity_category_course);
  }
}
