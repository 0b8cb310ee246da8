/*
 * Abstract view binding for the item_course_cache_all_downloading_layout layout. It exposes a
 * checkbox, a frame layout and two text views as public final fields, plus six bindable inputs:
 * check mode, an observable item-checked flag, count, progress, speed and title. The getters read
 * back the protected fields that the concrete binding's setters write. The inflate and bind
 * factories resolve the layout id through ViewDataBinding and default the component through
 * DataBindingUtil.getDefaultComponent().
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.R;

public abstract class ItemCourseCacheAllDownloadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCourseListItem;

  @NonNull
  public final FrameLayout flFolder;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected boolean mIsCheckMode;

  /**
   * Kept as an ObservableBoolean, so the concrete binding can listen to it and refresh the
   * checkbox when it is toggled without the setter being called again.
   */
  @Bindable
  protected ObservableBoolean mIsItemChecked;

  @Bindable
  protected int mCount;

  /**
   * A plain int with no range check; the concrete binding appends it to a text prefix and a
   * percent sign for tvProgress.
   */
  @Bindable
  protected int mProgress;

  @Bindable
  protected String mSpeed;

  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable inputs may have listeners; the
   * concrete binding passes 1, for the item-checked flag.
   */
  protected ItemCourseCacheAllDownloadingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbCourseListItem, FrameLayout flFolder, TextView tvProgress,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCourseListItem = cbCourseListItem;
    this.flFolder = flFolder;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  public abstract void setIsCheckMode(boolean isCheckMode);

  /**
   * The concrete binding accepts null here and then shows the checkbox unchecked.
   */
  public abstract void setIsItemChecked(ObservableBoolean isItemChecked);

  public abstract void setCount(int count);

  public abstract void setProgress(int progress);

  public abstract void setSpeed(String speed);

  public abstract void setTitle(String title);

  public boolean getIsCheckMode() {
    return mIsCheckMode;
  }

  public ObservableBoolean getIsItemChecked() {
    // Returns null until an ObservableBoolean has been set.
    return mIsItemChecked;
  }

  public int getCount() {
    return mCount;
  }

  public int getProgress() {
    return mProgress;
  }

  public String getSpeed() {
    return mSpeed;
  }

  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ItemCourseCacheAllDownloadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseCacheAllDownloadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemCourseCacheAllDownloadingLayoutBinding>inflateInternal(inflater, R.layout.item_course_cache_all_downloading_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseCacheAllDownloadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseCacheAllDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCourseCacheAllDownloadingLayoutBinding>inflateInternal(inflater, R.layout.item_course_cache_all_downloading_layout, null, false, component);
  }

  public static ItemCourseCacheAllDownloadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseCacheAllDownloadingLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast assumes it came from this layout.
    return (ItemCourseCacheAllDownloadingLayoutBinding)bind(component, view, R.layout.item_course_cache_all_downloading_layout);
  }
}
