/*
 * Gives typed access to the downloading-courses screen: a recycler list, an empty-state panel, and
 * a status button made of a container, an icon and a label. It carries a single @Bindable boolean,
 * the downloading state, which is read through a getter on a protected field and written through
 * an abstract setter implemented by the concrete binding. Every inflate and bind path ends in the
 * base class with fragment_course_downloading.
 */
package com.velberia.databinding;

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

import com.velberia.R;

public abstract class FragmentCourseDownloadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivButton;

  /**
   * llButton is the container that holds ivButton and tvButton, which form the status button.
   */
  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvButton;

  /**
   * False until setIsDownloading runs, so a new binding reports not downloading.
   */
  @Bindable
  protected boolean mIsDownloading;

  /**
   * The five views arrive in the alphabetical order of their field names. llButton and llEmpty
   * share the LinearLayout type, so swapping them would still compile.
   */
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

  public boolean getIsDownloading() {
    return mIsDownloading;
  }

  /**
   * Abstract: the value reaches mIsDownloading and the views only through the concrete binding.
   */
  public abstract void setIsDownloading(boolean isDownloading);

  @NonNull
  public static FragmentCourseDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the global default component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_course_downloading, adding the tree to root only when attachToRoot is
    // true.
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
    // Inflates with no parent, so the root comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentCourseDownloadingBinding>inflateInternal(inflater, R.layout.fragment_course_downloading, null, false, component);
  }

  public static FragmentCourseDownloadingBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseDownloadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base class's ViewDataBinding result to this type.
    return (FragmentCourseDownloadingBinding)bind(component, view, R.layout.fragment_course_downloading);
  }
}
