/*
 * Holds the nine views of the item_wps_my_course layout as public fields and declares no bindable
 * variables. Callers create it through the static inflate or bind overloads, which pass this
 * layout's id to ViewDataBinding. Those overloads use DataBindingUtil's default component unless
 * one is supplied.
 */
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

public abstract class ItemWpsMyCourseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llStudyNow;

  /**
   * Exposed only as a LinearLayout reference; no bindable value touches it here.
   */
  @NonNull
  public final LinearLayout llTeacherTag;

  @NonNull
  public final TextView tvAlreadyLearn;

  @NonNull
  public final TextView tvStudyNow;

  @NonNull
  public final TextView tvTeacherDes;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive by position. The subclass's cast list must follow this exact parameter order or
   * fields get the wrong views.
   */
  protected ItemWpsMyCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, LinearLayout llDownload, LinearLayout llStudyNow,
      LinearLayout llTeacherTag, TextView tvAlreadyLearn, TextView tvStudyNow,
      TextView tvTeacherDes, TextView tvTeacherName, TextView tvTitle) {
    // The local field count passes through unchanged to reserve observable slots in the base
    // class.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.llDownload = llDownload;
    this.llStudyNow = llStudyNow;
    this.llTeacherTag = llTeacherTag;
    this.tvAlreadyLearn = tvAlreadyLearn;
    this.tvStudyNow = tvStudyNow;
    this.tvTeacherDes = tvTeacherDes;
    this.tvTeacherName = tvTeacherName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component entry; the four-argument form is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true. Either way it returns the binding for the
    // new hierarchy.
    return ViewDataBinding.<ItemWpsMyCourseBinding>inflateInternal(inflater, R.layout.item_wps_my_course, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with a null parent, so no parent-derived layout params are applied to the
    // root.
    return ViewDataBinding.<ItemWpsMyCourseBinding>inflateInternal(inflater, R.layout.item_wps_my_course, null, false, component);
  }

  public static ItemWpsMyCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWpsMyCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing hierarchy inflated from this layout and casts to this type.
    return (ItemWpsMyCourseBinding)bind(component, view, R.layout.item_wps_my_course);
  }
}
