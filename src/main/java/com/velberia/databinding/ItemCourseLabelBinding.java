package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_course_label; each view field is a view with an id in that layout.
 */
public abstract class ItemCourseLabelBinding extends ViewDataBinding {
  /**
   * Final and set once from the view with id label, so it never changes after construction.
   */
  @NonNull
  public final AppCompatTextView label;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. label comes from the
   * subclass's lookup by id.
   */
  protected ItemCourseLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  /**
   * A non-null root with attachToRoot false only provides layout params, as LayoutInflater does.
   */
  @NonNull
  public static ItemCourseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCourseLabelBinding>inflateInternal(inflater, R.layout.item_course_label, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root element's layout_ attributes get no parent params to
   * apply to.
   */
  @NonNull
  public static ItemCourseLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCourseLabelBinding>inflateInternal(inflater, R.layout.item_course_label, null, false, component);
  }

  @NonNull
  public static ItemCourseLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_course_label.
    return (ItemCourseLabelBinding)bind(component, view, R.layout.item_course_label);
  }
}
