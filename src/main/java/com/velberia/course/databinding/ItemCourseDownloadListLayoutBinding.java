package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.download.DownloadView;

/**
 * Binding for R.layout.item_course_download_list_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemCourseDownloadListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final DownloadView btnCourseCacheDownload;

  @NonNull
  public final CheckBox cbCourseListItem;

  @NonNull
  public final TextView tvCourseCacheSizeProgress;

  @NonNull
  public final TextView tvCourseCacheStatus;

  @NonNull
  public final TextView tvCourseDownloadTitle;

  /**
   * These are boxed Booleans, so each one may be null, and it stays null until its setter runs.
   */
  @Bindable
  protected Boolean mIsCheckMode;

  @Bindable
  protected Boolean mIsItemChecked;

  @Bindable
  protected Boolean mIsCached;

  /**
   * The views arrive in the order of slots 1 to 5 used by the Impl, and each is stored once as a
   * final field.
   */
  protected ItemCourseDownloadListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DownloadView btnCourseCacheDownload, CheckBox cbCourseListItem,
      TextView tvCourseCacheSizeProgress, TextView tvCourseCacheStatus,
      TextView tvCourseDownloadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCourseCacheDownload = btnCourseCacheDownload;
    this.cbCourseListItem = cbCourseListItem;
    this.tvCourseCacheSizeProgress = tvCourseCacheSizeProgress;
    this.tvCourseCacheStatus = tvCourseCacheStatus;
    this.tvCourseDownloadTitle = tvCourseDownloadTitle;
  }

  /**
   * The subclass stores the value, marks its dirty bit and schedules a rebind.
   */
  public abstract void setIsCheckMode(@Nullable Boolean isCheckMode);

  @Nullable
  public Boolean getIsCheckMode() {
    return mIsCheckMode;
  }

  public abstract void setIsItemChecked(@Nullable Boolean isItemChecked);

  @Nullable
  public Boolean getIsItemChecked() {
    return mIsItemChecked;
  }

  public abstract void setIsCached(@Nullable Boolean isCached);

  @Nullable
  public Boolean getIsCached() {
    return mIsCached;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the view is not added to
   * it.
   */
  @NonNull
  public static ItemCourseDownloadListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed Object and passed unchanged to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ItemCourseDownloadListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCourseDownloadListLayoutBinding>inflateInternal(inflater, R.layout.item_course_download_list_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static ItemCourseDownloadListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseDownloadListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCourseDownloadListLayoutBinding>inflateInternal(inflater, R.layout.item_course_download_list_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated item_course_download_list_layout.
   */
  @NonNull
  public static ItemCourseDownloadListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseDownloadListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_course_download_list_layout.
    return (ItemCourseDownloadListLayoutBinding)bind(component, view, R.layout.item_course_download_list_layout);
  }
}
