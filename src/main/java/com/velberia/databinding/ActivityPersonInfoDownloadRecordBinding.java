package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;

/**
 * Binding for R.layout.activity_person_info_download_record; each view field is a view with an id in that layout.
 */
public abstract class ActivityPersonInfoDownloadRecordBinding extends ViewDataBinding {
  /**
   * Both views are final and are filled once, from the constructor. The Impl passes them in slot
   * order 1, 2.
   */
  @NonNull
  public final ErrorPage errorInfoDownloadRecords;

  @NonNull
  public final RecyclerView rvInfoDownloadRecords;

  /**
   * The argument order must match the Impl's casts of bindings[1] and bindings[2].
   */
  protected ActivityPersonInfoDownloadRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorPage errorInfoDownloadRecords,
      RecyclerView rvInfoDownloadRecords) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorInfoDownloadRecords = errorInfoDownloadRecords;
    this.rvInfoDownloadRecords = rvInfoDownloadRecords;
  }

  @NonNull
  public static ActivityPersonInfoDownloadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonInfoDownloadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the returned binding's root is already a child of the given
    // parent.
    return ViewDataBinding.<ActivityPersonInfoDownloadRecordBinding>inflateInternal(inflater, R.layout.activity_person_info_download_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonInfoDownloadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonInfoDownloadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's own layout params are not applied until it is added to a view
    // group.
    return ViewDataBinding.<ActivityPersonInfoDownloadRecordBinding>inflateInternal(inflater, R.layout.activity_person_info_download_record, null, false, component);
  }

  @NonNull
  public static ActivityPersonInfoDownloadRecordBinding bind(@NonNull View view) {
    // The view must be a root inflated from this layout, or the lookup fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonInfoDownloadRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_person_info_download_record.
    return (ActivityPersonInfoDownloadRecordBinding)bind(component, view, R.layout.activity_person_info_download_record);
  }
}
