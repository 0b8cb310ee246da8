/*
 * Gives typed access to the downloaded-courses screen: a title bar, a recycler view, a space text
 * view, and three text buttons for cancel-all, select-all and delete. Three boolean variables for
 * edit mode, select-all and delete-enabled are held here with getters. Their setters are abstract,
 * so a subclass stores each change and schedules a rebind. The inflate and bind methods create or
 * wrap the view from R.layout.fragment_course_downloaded.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.R;

public abstract class FragmentCourseDownloadedBinding extends ViewDataBinding {
  public final TextView btnCancelAll;

  public final TextView btnCourseDelete;

  public final TextView btnCourseSelectAll;

  public final RecyclerView recyclerView;

  public final TitleBar titleBar;

  public final TextView tvSpace;

  /**
   * Primitive booleans start false, so before any setter runs the getters report no edit mode, no
   * select-all and delete disabled.
   */
  @Bindable
  protected boolean mIsEditMode;

  @Bindable
  protected boolean mIsSelectAll;

  @Bindable
  protected boolean mDeleteEnable;

  /**
   * The six views are passed in field order; three of them are TextViews, so a wrong order would
   * go unnoticed by the compiler.
   */
  protected FragmentCourseDownloadedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancelAll, TextView btnCourseDelete,
      TextView btnCourseSelectAll, RecyclerView recyclerView, TitleBar titleBar, TextView tvSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelAll = btnCancelAll;
    this.btnCourseDelete = btnCourseDelete;
    this.btnCourseSelectAll = btnCourseSelectAll;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSpace = tvSpace;
  }

  /**
   * Abstract, so the subclass decides how a changed value reaches the views; the getter below only
   * returns the stored flag.
   */
  public abstract void setIsEditMode(boolean isEditMode);

  public boolean getIsEditMode() {
    return mIsEditMode;
  }

  public abstract void setIsSelectAll(boolean isSelectAll);

  public boolean getIsSelectAll() {
    return mIsSelectAll;
  }

  public abstract void setDeleteEnable(boolean deleteEnable);

  public boolean getDeleteEnable() {
    return mDeleteEnable;
  }

  @NonNull
  public static FragmentCourseDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes both the inflated tree and the binding class the library creates for it.
    return ViewDataBinding.<FragmentCourseDownloadedBinding>inflateInternal(inflater, R.layout.fragment_course_downloaded, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCourseDownloadedBinding>inflateInternal(inflater, R.layout.fragment_course_downloaded, null, false, component);
  }

  public static FragmentCourseDownloadedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseDownloadedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type after the library builds the binding matched to the layout
    // id.
    return (FragmentCourseDownloadedBinding)bind(component, view, R.layout.fragment_course_downloaded);
  }
}
