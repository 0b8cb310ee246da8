/*
 * Abstract view binding for activity_course_downloading_layout, holding the layout's four button
 * TextViews, RecyclerView and TitleBar plus three bindable booleans: edit mode, select-all and
 * delete-enabled. The setters are abstract, so a subclass both stores a value and schedules the
 * view update. The getters return the stored fields. Inflate overloads all end in the
 * four-argument form that gives the layout id to ViewDataBinding.inflateInternal. Bind overloads
 * end in the inherited bind with the same id. A missing component argument is replaced by
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityCourseDownloadingLayoutBinding extends ViewDataBinding {
  /**
   * Drives btnDelete's enabled state and text colour in the subclass's binding pass; starts false.
   */
  @Bindable
  protected boolean mDeleteEnable;

  /**
   * In the subclass's pass, true hides btnStartAll and shows a second layout, and false reverses
   * both.
   */
  @Bindable
  protected boolean mIsEdit;

  /**
   * In the subclass's pass, true shows btnSelectAll and hides btnCancelAll, and false swaps them.
   */
  @Bindable
  protected boolean mIsSelectAll;

  @NonNull
  public final TextView btnCancelAll;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final TextView btnStartAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  protected ActivityCourseDownloadingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancelAll, TextView btnDelete, TextView btnSelectAll,
      TextView btnStartAll, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelAll = btnCancelAll;
    this.btnDelete = btnDelete;
    this.btnSelectAll = btnSelectAll;
    this.btnStartAll = btnStartAll;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  /**
   * A setter must store the value, mark its dirty bit and request a rebind, so assigning the field
   * alone would leave the views stale.
   */
  public abstract void setIsSelectAll(boolean isSelectAll);

  public abstract void setDeleteEnable(boolean deleteEnable);

  public abstract void setIsEdit(boolean isEdit);

  /**
   * Returns the stored field, which reflects the latest setter call even before the views have
   * been refreshed.
   */
  public boolean getIsEdit() {
    return mIsEdit;
  }

  public boolean getIsSelectAll() {
    return mIsSelectAll;
  }

  public boolean getDeleteEnable() {
    return mDeleteEnable;
  }

  @NonNull
  public static ActivityCourseDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false leaves the root unattached for the caller to place.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ActivityCourseDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates and returns the binding, which the cast narrows; attachment happens
    // only when parent is non-null and attachToParent is true.
    return (ActivityCourseDownloadingLayoutBinding)ViewDataBinding.<ActivityCourseDownloadingLayoutBinding>inflateInternal(inflater, R.layout.activity_course_downloading_layout, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityCourseDownloadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseDownloadingLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Fetches the binding for an already inflated view, which must come from this layout.
    return (ActivityCourseDownloadingLayoutBinding)bind(component, view, R.layout.activity_course_downloading_layout);
  }
}
