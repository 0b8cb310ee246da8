/*
 * Exposes the single TextView of the item_wps_course_category layout as tvTag and declares no
 * bindable variables. The static inflate overloads and bind overloads all route to ViewDataBinding
 * with this layout's id, supplying DataBindingUtil's default component when the caller gives none.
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

public abstract class ItemWpsCourseCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  /**
   * Stores the TextView that the subclass resolved from its bindings array. The local field count
   * is passed straight through to reserve observable slots in the base class.
   */
  protected ItemWpsCourseCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemWpsCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument form is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated view is added to root; the
    // binding is returned either way.
    return ViewDataBinding.<ItemWpsCourseCategoryBinding>inflateInternal(inflater, R.layout.item_wps_course_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWpsCourseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, for callers that add the view themselves.
    return ViewDataBinding.<ItemWpsCourseCategoryBinding>inflateInternal(inflater, R.layout.item_wps_course_category, null, false, component);
  }

  public static ItemWpsCourseCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWpsCourseCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to a view that was already inflated from this layout and casts the result
    // to this type.
    return (ItemWpsCourseCategoryBinding)bind(component, view, R.layout.item_wps_course_category);
  }
}
