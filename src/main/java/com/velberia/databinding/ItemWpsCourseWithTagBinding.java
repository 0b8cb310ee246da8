/*
 * Binds the item_wps_course_with_tag layout to a typed object with an avatar image and seven text
 * views: title, description, count, price, teacher name and two teacher tags. It declares no data
 * variables, so it only gives typed access to views and callers fill them directly. The static
 * inflate methods build the views and the binding together through
 * ViewDataBinding.inflateInternal, and bind wraps a view that already exists. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemWpsCourseWithTagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTeacherTag;

  /**
   * A second tag view separate from tvTeacherTag, so two tags can be shown at once.
   */
  @NonNull
  public final TextView tvTeacherTag2;

  @NonNull
  public final TextView tvTitle;

  /**
   * The seven TextViews are assigned by position, so a subclass must pass them in this exact order
   * or texts land in the wrong views.
   */
  protected ItemWpsCourseWithTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TextView tvDescription, TextView tvNum, TextView tvPrice,
      TextView tvTeacherName, TextView tvTeacherTag, TextView tvTeacherTag2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvDescription = tvDescription;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherTag = tvTeacherTag;
    this.tvTeacherTag2 = tvTeacherTag2;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemWpsCourseWithTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsCourseWithTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_wps_course_with_tag and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemWpsCourseWithTagBinding>inflateInternal(inflater, R.layout.item_wps_course_with_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWpsCourseWithTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsCourseWithTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false give back a detached view that the caller must add.
    return ViewDataBinding.<ItemWpsCourseWithTagBinding>inflateInternal(inflater, R.layout.item_wps_course_with_tag, null, false, component);
  }

  public static ItemWpsCourseWithTagBinding bind(@NonNull View view) {
    // Fills in the default component before binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWpsCourseWithTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view from item_wps_course_with_tag, because bind picks the binding class by
    // that layout id.
    return (ItemWpsCourseWithTagBinding)bind(component, view, R.layout.item_wps_course_with_tag);
  }
}
