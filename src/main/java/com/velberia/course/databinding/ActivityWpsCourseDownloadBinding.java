/*
 * Gives typed access to the single FrameLayout in the course download screen's layout,
 * activity_wps_course_download, and declares no bindable variables. The static inflate overloads
 * build the tree, and bind attaches to an existing one. The shorter forms add the default binding
 * component before delegating. A concrete subclass resolves the container view and passes it to
 * the constructor.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.R;

public abstract class ActivityWpsCourseDownloadBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout courseDownloadContainer;

  /**
   * The container is the only view exposed; the subclass resolves it from the inflated tree before
   * calling this.
   */
  protected ActivityWpsCourseDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout courseDownloadContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseDownloadContainer = courseDownloadContainer;
  }

  @NonNull
  public static ActivityWpsCourseDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree, with no parent and no attachment, by way of the two-argument
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWpsCourseDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWpsCourseDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight through to inflation with this layout id.
    return ViewDataBinding.<ActivityWpsCourseDownloadBinding>inflateInternal(inflater, R.layout.activity_wps_course_download, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWpsCourseDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWpsCourseDownloadBinding>inflateInternal(inflater, R.layout.activity_wps_course_download, null, false, component);
  }

  public static ActivityWpsCourseDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWpsCourseDownloadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the result of the base bind for this layout id to this type.
    return (ActivityWpsCourseDownloadBinding)bind(component, view, R.layout.activity_wps_course_download);
  }
}
