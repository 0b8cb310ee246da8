/*
 * Gives typed access to four views of the item_course_cache_all_downloading_layout layout and
 * declares six bindable values: a check-mode flag, an observable item-checked flag, a count, a
 * progress number, a speed and a title. Each setter is abstract, so a concrete subclass stores the
 * value in the matching protected field and refreshes the views, while each getter only returns
 * that field. The inflate overloads build the layout and bind wraps an existing view of it. The
 * overloads without a component pass the default one.
 */
package com.velberia.databinding;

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

import com.velberia.R;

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
   * Unlike the plain fields, this is an ObservableBoolean, so its value can change after it is
   * set, and the subclass has to watch it to keep the checkbox in step. It may be null.
   */
  @Bindable
  protected ObservableBoolean mIsItemChecked;

  /**
   * mCount and mProgress stay 0 until their setters run.
   */
  @Bindable
  protected int mCount;

  @Bindable
  protected int mProgress;

  /**
   * mSpeed and mTitle may be null; their getters return whatever was last set.
   */
  @Bindable
  protected String mSpeed;

  @Bindable
  protected String mTitle;

  /**
   * The views arrive from the subclass in this order. Swapping two arguments of the same type,
   * such as the two TextViews, would compile but wire the wrong views.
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

  public boolean getIsCheckMode() {
    return mIsCheckMode;
  }

  /**
   * Accepts null as well as an ObservableBoolean.
   */
  public abstract void setIsItemChecked(@Nullable ObservableBoolean isItemChecked);

  @Nullable
  public ObservableBoolean getIsItemChecked() {
    return mIsItemChecked;
  }

  public abstract void setCount(int count);

  public int getCount() {
    return mCount;
  }

  public abstract void setProgress(int progress);

  public int getProgress() {
    return mProgress;
  }

  public abstract void setSpeed(@Nullable String speed);

  @Nullable
  public String getSpeed() {
    return mSpeed;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ItemCourseCacheAllDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_course_cache_all_downloading_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCourseCacheAllDownloadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates with this layout id as LayoutInflater does; attachToRoot decides whether the new
    // view is added to root.
    return ViewDataBinding.<ItemCourseCacheAllDownloadingLayoutBinding>inflateInternal(inflater, R.layout.item_course_cache_all_downloading_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseCacheAllDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_course_cache_all_downloading_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCourseCacheAllDownloadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCourseCacheAllDownloadingLayoutBinding>inflateInternal(inflater, R.layout.item_course_cache_all_downloading_layout, null, false, component);
  }

  public static ItemCourseCacheAllDownloadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCourseCacheAllDownloadingLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the general binding returned for this layout id to this type.
    return (ItemCourseCacheAllDownloadingLayoutBinding)bind(component, view, R.layout.item_course_cache_all_downloading_layout);
  }
}
