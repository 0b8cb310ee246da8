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
 * Binding for R.layout.item_course_home_category_eight_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemCourseHomeCategoryEightLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView type1;

  @NonNull
  public final ImageView type2;

  @NonNull
  public final ImageView type3;

  @NonNull
  public final ImageView type4;

  @NonNull
  public final ImageView type5;

  @NonNull
  public final ImageView type6;

  @NonNull
  public final ImageView type7;

  @NonNull
  public final ImageView type8;

  /**
   * The eight image views come in id order type1 to type8, matching Impl slots 1 to 8.
   */
  protected ItemCourseHomeCategoryEightLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView type1, ImageView type2, ImageView type3, ImageView type4,
      ImageView type5, ImageView type6, ImageView type7, ImageView type8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
    this.type4 = type4;
    this.type5 = type5;
    this.type6 = type6;
    this.type7 = type7;
    this.type8 = type8;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ItemCourseHomeCategoryEightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed Object and passed unchanged to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ItemCourseHomeCategoryEightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCourseHomeCategoryEightLayoutBinding>inflateInternal(inflater, R.layout.item_course_home_category_eight_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ItemCourseHomeCategoryEightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHomeCategoryEightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCourseHomeCategoryEightLayoutBinding>inflateInternal(inflater, R.layout.item_course_home_category_eight_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated item_course_home_category_eight_layout.
   */
  @NonNull
  public static ItemCourseHomeCategoryEightLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHomeCategoryEightLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_course_home_category_eight_layout.
    return (ItemCourseHomeCategoryEightLayoutBinding)bind(component, view, R.layout.item_course_home_category_eight_layout);
  }
}
