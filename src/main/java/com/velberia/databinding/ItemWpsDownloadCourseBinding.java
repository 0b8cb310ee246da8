/*
 * Holds the eleven views of the item_wps_download_course layout (a FrameLayout, an ImageView, a
 * CheckBox, three LinearLayouts and five TextViews) plus two bindable values: a plain isCheckMode
 * flag and an ObservableBoolean isItemChecked. The views are passed to the constructor in one call
 * and kept in final fields. Both setters are abstract, and the getters only read the protected
 * fields. The static inflate and bind factories pass R.layout.item_wps_download_course and a
 * binding component, by default DataBindingUtil.getDefaultComponent(), to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemWpsDownloadCourseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed CheckBox rather than ImageView, so it holds checked state and accepts CompoundButton
   * listeners.
   */
  @NonNull
  public final CheckBox ivCheck;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final LinearLayout llTeacherTag;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCourseDesc;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalCacheSize;

  /**
   * A plain boolean, so it stays false until setIsCheckMode runs, and a new value reaches the
   * binding only through that setter.
   */
  @Bindable
  protected boolean mIsCheckMode;

  /**
   * An ObservableBoolean notifies its registered callbacks when set changes the value, so one
   * instance can be shared and toggled in place. The field itself stays null until
   * setIsItemChecked stores one.
   */
  @Bindable
  protected ObservableBoolean mIsItemChecked;

  /**
   * The eleven views must come in the same order as the assignments below, because several share a
   * type and a mix-up would still compile.
   */
  protected ItemWpsDownloadCourseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flImage, ImageView ivAvatar, CheckBox ivCheck,
      LinearLayout llTeacher, LinearLayout llTeacherTag, LinearLayout llTotal, TextView tvCount,
      TextView tvCourseDesc, TextView tvTeacherName, TextView tvTitle, TextView tvTotalCacheSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flImage = flImage;
    this.ivAvatar = ivAvatar;
    this.ivCheck = ivCheck;
    this.llTeacher = llTeacher;
    this.llTeacherTag = llTeacherTag;
    this.llTotal = llTotal;
    this.tvCount = tvCount;
    this.tvCourseDesc = tvCourseDesc;
    this.tvTeacherName = tvTeacherName;
    this.tvTitle = tvTitle;
    this.tvTotalCacheSize = tvTotalCacheSize;
  }

  public abstract void setIsCheckMode(boolean isCheckMode);

  public boolean getIsCheckMode() {
    return mIsCheckMode;
  }

  public abstract void setIsItemChecked(@Nullable ObservableBoolean isItemChecked);

  @Nullable
  public ObservableBoolean getIsItemChecked() {
    return mIsItemChecked;
  }

  @NonNull
  public static ItemWpsDownloadCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWpsDownloadCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWpsDownloadCourseBinding>inflateInternal(inflater, R.layout.item_wps_download_course, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWpsDownloadCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWpsDownloadCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWpsDownloadCourseBinding>inflateInternal(inflater, R.layout.item_wps_download_course, null, false, component);
  }

  public static ItemWpsDownloadCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWpsDownloadCourseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemWpsDownloadCourseBinding)bind(component, view, R.layout.item_wps_download_course);
  }
}
