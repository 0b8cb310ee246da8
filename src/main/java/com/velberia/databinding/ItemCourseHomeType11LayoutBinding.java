/*
 * Typed binding for the item_course_home_type11_layout item, exposing its two image views. The
 * inflate overloads inflate that layout through ViewDataBinding.inflateInternal, and the shorter
 * ones fill in DataBindingUtil's default component. bind wraps a view that already holds the
 * layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemCourseHomeType11LayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * image1 and image2 are fixed at construction and never reassigned.
   */
  protected ItemCourseHomeType11LayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image1, ImageView image2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image1 = image1;
    this.image2 = image2;
  }

  @NonNull
  public static ItemCourseHomeType11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself, as RecyclerView requires for item views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCourseHomeType11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCourseHomeType11LayoutBinding>inflateInternal(inflater, R.layout.item_course_home_type11_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseHomeType11LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCourseHomeType11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without any parent, so the layout root gets no LayoutParams from a container.
    return ViewDataBinding.<ItemCourseHomeType11LayoutBinding>inflateInternal(inflater, R.layout.item_course_home_type11_layout, null, false, component);
  }

  public static ItemCourseHomeType11LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseHomeType11LayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of item_course_home_type11_layout.
    return (ItemCourseHomeType11LayoutBinding)bind(component, view, R.layout.item_course_home_type11_layout);
  }
}
