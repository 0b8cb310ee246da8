/*
 * Abstract binding for the course label layout, exposing its one MarkTextView as label. Every
 * inflate and bind overload ends in a call that names R.layout.item_course_label. The overloads
 * without a component pass DataBindingUtil's default component, so callers get back whatever
 * concrete binding the library maps to that layout.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView;
import com.velberia.course.R;

public abstract class ItemCourseLabelBinding extends ViewDataBinding {
  @NonNull
  public final MarkTextView label;

  /**
   * The subclass supplies the label view it found while mapping the layout; the field is final and
   * set only here.
   */
  protected ItemCourseLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarkTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  @NonNull
  public static ItemCourseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component; with attachToRoot true the
    // new view is added to root as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCourseLabelBinding>inflateInternal(inflater, R.layout.item_course_label, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the inflated view gets no layout params from a parent and the
    // caller must add it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCourseLabelBinding>inflateInternal(inflater, R.layout.item_course_label, null, false, component);
  }

  public static ItemCourseLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of item_course_label; a view from another layout does
    // not give back this type.
    return (ItemCourseLabelBinding)bind(component, view, R.layout.item_course_label);
  }
}
