package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_wps_my_course; each view field is a view with an id in that layout.
 */
public abstract class ItemWpsMyCourseBinding extends ViewDataBinding {
  /**
   * label is an AppCompatTextView, while the other text fields are plain TextViews. The subclass
   * casts each slot to these exact types.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llTeacherTag;

  @NonNull
  public final TextView tvAlreadyLearn;

  @NonNull
  public final TextView tvTeacherDes;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matches the slot order the subclass passes, with ivAvatar first and tvTitle
   * last.
   */
  protected ItemWpsMyCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, AppCompatTextView label, LinearLayout llDownload,
      LinearLayout llTeacherTag, TextView tvAlreadyLearn, TextView tvTeacherDes,
      TextView tvTeacherName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.label = label;
    this.llDownload = llDownload;
    this.llTeacherTag = llTeacherTag;
    this.tvAlreadyLearn = tvAlreadyLearn;
    this.tvTeacherDes = tvTeacherDes;
    this.tvTeacherName = tvTeacherName;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot true adds the inflated view to root. False uses root only for layout params.
   */
  @NonNull
  public static ItemWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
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
    // With no parent and no attach, the root's layout_ attributes are not turned into layout
    // params here.
    return ViewDataBinding.<ItemWpsMyCourseBinding>inflateInternal(inflater, R.layout.item_wps_my_course, null, false, component);
  }

  /**
   * The view must be the root of an item_wps_my_course layout. The default component is used.
   */
  @NonNull
  public static ItemWpsMyCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsMyCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_wps_my_course.
    return (ItemWpsMyCourseBinding)bind(component, view, R.layout.item_wps_my_course);
  }
}
