/*
 * Holds the eleven views of the item_wps_download_course layout and two bindable values. One is a
 * plain boolean and one is an ObservableBoolean, and their abstract setters are implemented by a
 * subclass that applies them to the CheckBox. The static inflate and bind overloads all route into
 * ViewDataBinding with this layout's id. They supply DataBindingUtil's default component when the
 * caller passes none.
 */
package com.velberia.course.databinding;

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

import com.velberia.course.R;

public abstract class ItemWpsDownloadCourseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * A CheckBox whose checked state and visibility are the only view properties the subclass drives
   * from the bindable values.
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
   * Stored by the subclass setter. The getter returns the last stored value, false until set.
   */
  @Bindable
  protected boolean mIsCheckMode;

  /**
   * Observable, so the subclass registers a listener on it and a later set on the same object
   * triggers a rebind without calling the setter again. May be null.
   */
  @Bindable
  protected ObservableBoolean mIsItemChecked;

  /**
   * Parameter order is fixed: the subclass passes views by position from its bindings array, so
   * reordering these parameters would assign the wrong views to the fields.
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

  /**
   * Implementations are expected to re-register listeners when the object is replaced, since
   * changes on the old object would otherwise keep triggering rebinds.
   */
  public abstract void setIsItemChecked(@Nullable ObservableBoolean isItemChecked);

  @Nullable
  public ObservableBoolean getIsItemChecked() {
    return mIsItemChecked;
  }

  @NonNull
  public static ItemWpsDownloadCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the component-taking overloads are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsDownloadCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true, and returns the binding for
    // the new hierarchy.
    return ViewDataBinding.<ItemWpsDownloadCourseBinding>inflateInternal(inflater, R.layout.item_wps_download_course, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWpsDownloadCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsDownloadCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the root to a container itself.
    return ViewDataBinding.<ItemWpsDownloadCourseBinding>inflateInternal(inflater, R.layout.item_wps_download_course, null, false, component);
  }

  public static ItemWpsDownloadCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWpsDownloadCourseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the base result to this type.
    return (ItemWpsDownloadCourseBinding)bind(component, view, R.layout.item_wps_download_course);
  }
}
