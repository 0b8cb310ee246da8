/*
 * Binds the item_wps_downloading_course layout to a typed object with a delete icon, a download
 * progress view and three texts for title, subtitle and progress. It declares no data variables,
 * so callers update these views directly. The static inflate methods create the views and the
 * binding together through ViewDataBinding.inflateInternal, and bind wraps a view that already
 * exists. Overloads without a component fill in DataBindingUtil's default component.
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
import com.velberia.comui.WpsCourseDownloadProgress;

public abstract class ItemWpsDownloadingCourseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as the custom WpsCourseDownloadProgress, not a platform progress bar, so its own methods
   * are reachable without a cast.
   */
  @NonNull
  public final WpsCourseDownloadProgress progressBar;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Views are assigned by position, so the three TextViews must arrive in the order title,
   * progress, subtitle.
   */
  protected ItemWpsDownloadingCourseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDelete, WpsCourseDownloadProgress progressBar,
      TextView tvCourseTitle, TextView tvProgress, TextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.progressBar = progressBar;
    this.tvCourseTitle = tvCourseTitle;
    this.tvProgress = tvProgress;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public static ItemWpsDownloadingCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsDownloadingCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_wps_downloading_course and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemWpsDownloadingCourseBinding>inflateInternal(inflater, R.layout.item_wps_downloading_course, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWpsDownloadingCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWpsDownloadingCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached row for the caller to add.
    return ViewDataBinding.<ItemWpsDownloadingCourseBinding>inflateInternal(inflater, R.layout.item_wps_downloading_course, null, false, component);
  }

  public static ItemWpsDownloadingCourseBinding bind(@NonNull View view) {
    // Adds the default component before binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWpsDownloadingCourseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views from item_wps_downloading_course, since bind selects the
    // binding class by that layout id.
    return (ItemWpsDownloadingCourseBinding)bind(component, view, R.layout.item_wps_downloading_course);
  }
}
