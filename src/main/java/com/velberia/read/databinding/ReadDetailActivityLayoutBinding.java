/*
 * Declares the view references and four nullable Boolean state values for a detail screen layout,
 * and leaves each setter abstract so a subclass decides how a new value reaches the views. Getters
 * return the protected fields as last stored, which are null until set. The static inflate methods
 * build the binding through ViewDataBinding.inflateInternal with no parent, so the caller attaches
 * the root itself.
 */
package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ReadDetailActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llReadDetailStatus;

  @NonNull
  public final ErrorPage readDetailErrorPage;

  @NonNull
  public final TitleBar readDetailTitleBar;

  @NonNull
  public final RecyclerView rvReadDetail;

  @Bindable
  protected Boolean mAnalysisDone;

  @Bindable
  protected Boolean mExerciseDone;

  @Bindable
  protected Boolean mReadDone;

  @Bindable
  protected Boolean mContentLoaded;

  protected ReadDetailActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llReadDetailStatus, ErrorPage readDetailErrorPage, TitleBar readDetailTitleBar,
      RecyclerView rvReadDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llReadDetailStatus = llReadDetailStatus;
    this.readDetailErrorPage = readDetailErrorPage;
    this.readDetailTitleBar = readDetailTitleBar;
    this.rvReadDetail = rvReadDetail;
  }

  public abstract void setAnalysisDone(@Nullable Boolean analysisDone);

  @Nullable
  public Boolean getAnalysisDone() {
    return mAnalysisDone;
  }

  public abstract void setExerciseDone(@Nullable Boolean exerciseDone);

  @Nullable
  public Boolean getExerciseDone() {
    return mExerciseDone;
  }

  public abstract void setReadDone(@Nullable Boolean readDone);

  @Nullable
  public Boolean getReadDone() {
    return mReadDone;
  }

  public abstract void setContentLoaded(@Nullable Boolean contentLoaded);

  @Nullable
  public Boolean getContentLoaded() {
    return mContentLoaded;
  }

  @NonNull
  public static ReadDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // set with setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReadDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns the root unattached and without layout params
    // taken from a parent.
    return ViewDataBinding.<ReadDetailActivityLayoutBinding>inflateInternal(inflater, R.layout.amw, null, false, component);
  }
}
