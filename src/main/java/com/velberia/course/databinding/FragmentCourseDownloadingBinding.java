/*
 * Holds typed references to the views of the fragment_course_downloading layout, along with a
 * bindable downloading flag. Static factories either inflate that layout or attach to a view that
 * was already inflated from it. Each factory without a component argument forwards to its
 * component-taking twin, passing DataBindingUtil.getDefaultComponent(). Those twins hand the
 * layout id to ViewDataBinding. The constructor only stores the views it is given,
 * getIsDownloading reads the flag back, and writing it is left to the abstract setIsDownloading.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.course.R;

public abstract class FragmentCourseDownloadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvButton;

  /**
   * Backing value for the isDownloading variable. It starts false and is returned unchanged by
   * getIsDownloading.
   */
  @Bindable
  protected boolean mIsDownloading;

  protected FragmentCourseDownloadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivButton, LinearLayout llButton, LinearLayout llEmpty,
      RecyclerView recyclerView, TextView tvButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivButton = ivButton;
    this.llButton = llButton;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.tvButton = tvButton;
  }

  public abstract void setIsDownloading(boolean isDownloading);

  public boolean getIsDownloading() {
    return mIsDownloading;
  }

  @NonNull
  public static FragmentCourseDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<FragmentCourseDownloadingBinding>inflateInternal(inflater, R.layout.fragment_course_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentCourseDownloadingBinding>inflateInternal(inflater, R.layout.fragment_course_downloading, null, false, component);
  }

  public static FragmentCourseDownloadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseDownloadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding registered for the fragment_course_downloading
    // layout id passed here.
    return (FragmentCourseDownloadingBinding)bind(component, view, R.layout.fragment_course_downloading);
  }
}
