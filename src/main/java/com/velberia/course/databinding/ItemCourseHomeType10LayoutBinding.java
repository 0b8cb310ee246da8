package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_course_home_type10_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemCourseHomeType10LayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * Subclasses pass the views in the order image1, image2, image3. All three share a type, so a
   * swap would still compile but would bind the wrong view.
   */
  protected ItemCourseHomeType10LayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image1, ImageView image2, ImageView image3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
  }

  @NonNull
  public static ItemCourseHomeType10LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHomeType10LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated tree. The tree is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemCourseHomeType10LayoutBinding>inflateInternal(inflater, R.layout.item_course_home_type10_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseHomeType10LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHomeType10LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root params are not resolved against a container, and nothing
    // is attached.
    return ViewDataBinding.<ItemCourseHomeType10LayoutBinding>inflateInternal(inflater, R.layout.item_course_home_type10_layout, null, false, component);
  }

  @NonNull
  public static ItemCourseHomeType10LayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHomeType10LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_course_home_type10_layout.
    return (ItemCourseHomeType10LayoutBinding)bind(component, view, R.layout.item_course_home_type10_layout);
  }
}
