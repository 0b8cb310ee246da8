/*
 * Gives typed access to the views of the course download operation layout: a status bar
 * placeholder, a title bar frame, four text views and a content container. It declares no bindable
 * variables. The static inflate overloads build the tree from
 * R.layout.activity_wps_course_download_operation, and bind attaches to an existing one. The
 * shorter forms supply the default binding component. A concrete subclass resolves the seven views
 * and passes them to the constructor.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;
import com.velberia.course.R;

public abstract class ActivityWpsCourseDownloadOperationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BaseStatusBarHolder placeHolder;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSpace;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of the views in the
   * layout, so a subclass must pass its views in this exact positional order.
   */
  protected ActivityWpsCourseDownloadOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, BaseStatusBarHolder placeHolder,
      FrameLayout titleBar, TextView tvDel, TextView tvFinish, TextView tvSelect, TextView tvSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.placeHolder = placeHolder;
    this.titleBar = titleBar;
    this.tvDel = tvDel;
    this.tvFinish = tvFinish;
    this.tvSelect = tvSelect;
    this.tvSpace = tvSpace;
  }

  @NonNull
  public static ActivityWpsCourseDownloadOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the tree to root only if attachToRoot is true; this overload fills in the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWpsCourseDownloadOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with no parent by way of the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWpsCourseDownloadOperationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Passes root and attachToRoot straight through to inflation with this layout id.
    return ViewDataBinding.<ActivityWpsCourseDownloadOperationBinding>inflateInternal(inflater, R.layout.activity_wps_course_download_operation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWpsCourseDownloadOperationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWpsCourseDownloadOperationBinding>inflateInternal(inflater, R.layout.activity_wps_course_download_operation, null, false, component);
  }

  public static ActivityWpsCourseDownloadOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWpsCourseDownloadOperationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the result of the base bind for this layout id to this type.
    return (ActivityWpsCourseDownloadOperationBinding)bind(component, view, R.layout.activity_wps_course_download_operation);
  }
}
