/*
 * Gives typed access to the downloaded-courses list screen. It covers a title bar, a recycler
 * list, an empty-state panel, a row with cancel-all, select-all and delete actions, a status
 * button made of an icon and text, and a spare text view. Four boolean inputs (edit mode,
 * select-all, delete enabled and downloading) are read through getters on protected @Bindable
 * fields. They are written through abstract setters, so the concrete binding decides how each
 * value reaches the views. All inflate and bind paths use fragment_course_downloaded.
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
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class FragmentCourseDownloadedBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancelAll;

  @NonNull
  public final TextView btnCourseDelete;

  @NonNull
  public final TextView btnCourseSelectAll;

  /**
   * ivButton, llButton and tvButton make up the status button: the container plus its icon and its
   * label.
   */
  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvSpace;

  /**
   * All four flags are false until their setters run. A freshly created binding therefore reports
   * not editing, nothing selected, delete disabled and not downloading.
   */
  @Bindable
  protected boolean mIsEditMode;

  @Bindable
  protected boolean mIsSelectAll;

  @Bindable
  protected boolean mDeleteEnable;

  @Bindable
  protected boolean mIsDownloading;

  /**
   * The ten views arrive in the alphabetical order of their field names. A subclass must match
   * this order exactly, since six of them are TextView or LinearLayout and a swap would still
   * compile.
   */
  protected FragmentCourseDownloadedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancelAll, TextView btnCourseDelete,
      TextView btnCourseSelectAll, ImageView ivButton, LinearLayout llButton, LinearLayout llEmpty,
      RecyclerView recyclerView, TitleBar titleBar, TextView tvButton, TextView tvSpace) {
    // Base construction comes first, then each view is stored once in its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelAll = btnCancelAll;
    this.btnCourseDelete = btnCourseDelete;
    this.btnCourseSelectAll = btnCourseSelectAll;
    this.ivButton = ivButton;
    this.llButton = llButton;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvButton = tvButton;
    this.tvSpace = tvSpace;
  }

  public boolean getIsEditMode() {
    return mIsEditMode;
  }

  /**
   * Abstract: only the concrete binding can write mIsEditMode, and that write is what
   * getIsEditMode later returns.
   */
  public abstract void setIsEditMode(boolean isEditMode);

  public boolean getIsSelectAll() {
    return mIsSelectAll;
  }

  public abstract void setIsSelectAll(boolean isSelectAll);

  public boolean getDeleteEnable() {
    return mDeleteEnable;
  }

  public abstract void setDeleteEnable(boolean deleteEnable);

  /**
   * Declared before its getter, unlike the other three pairs; the order has no effect.
   */
  public abstract void setIsDownloading(boolean isDownloading);

  public boolean getIsDownloading() {
    return mIsDownloading;
  }

  @NonNull
  public static FragmentCourseDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the global default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_course_downloaded under root, attaching the tree only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentCourseDownloadedBinding>inflateInternal(inflater, R.layout.fragment_course_downloaded, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false leave the new root detached, so the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentCourseDownloadedBinding>inflateInternal(inflater, R.layout.fragment_course_downloaded, null, false, component);
  }

  public static FragmentCourseDownloadedBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseDownloadedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class's result to this binding type.
    return (FragmentCourseDownloadedBinding)bind(component, view, R.layout.fragment_course_downloaded);
  }
}
