package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.R;

/**
 * Binding for R.layout.item_course_home_type13_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemCourseHomeType13LayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout llTagArea;

  @NonNull
  public final LinearLayout llTeacherTag;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView subscript;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Parameters follow the field order, sorted by name. Five are TextViews and two are
   * LinearLayouts, so passing them in the wrong order compiles but binds the wrong views.
   */
  protected ItemCourseHomeType13LayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView des, ImageView image, LinearLayout llTagArea,
      LinearLayout llTeacherTag, TextView price, TextView subscript, TextView title,
      TextView tvTeacherName) {
    // Every view field is final and set exactly once, here.
    super(_bindingComponent, _root, _localFieldCount);
    this.des = des;
    this.image = image;
    this.llTagArea = llTagArea;
    this.llTeacherTag = llTeacherTag;
    this.price = price;
    this.subscript = subscript;
    this.title = title;
    this.tvTeacherName = tvTeacherName;
  }

  @NonNull
  public static ItemCourseHomeType13LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHomeType13LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated tree. The tree is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemCourseHomeType13LayoutBinding>inflateInternal(inflater, R.layout.item_course_home_type13_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseHomeType13LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHomeType13LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root params are not resolved against a container, and nothing
    // is attached.
    return ViewDataBinding.<ItemCourseHomeType13LayoutBinding>inflateInternal(inflater, R.layout.item_course_home_type13_layout, null, false, component);
  }

  @NonNull
  public static ItemCourseHomeType13LayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHomeType13LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_course_home_type13_layout.
    return (ItemCourseHomeType13LayoutBinding)bind(component, view, R.layout.item_course_home_type13_layout);
  }
}
