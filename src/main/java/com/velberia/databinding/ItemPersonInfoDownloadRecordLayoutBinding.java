package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_person_info_download_record_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemPersonInfoDownloadRecordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoDownloadRecordDes;

  @NonNull
  public final TextView infoDownloadRecordStatus;

  @NonNull
  public final TextView infoDownloadRecordTime;

  protected ItemPersonInfoDownloadRecordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView infoDownloadRecordDes, TextView infoDownloadRecordStatus,
      TextView infoDownloadRecordTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoDownloadRecordDes = infoDownloadRecordDes;
    this.infoDownloadRecordStatus = infoDownloadRecordStatus;
    this.infoDownloadRecordTime = infoDownloadRecordTime;
  }

  @NonNull
  public static ItemPersonInfoDownloadRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component; the component-taking overloads are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonInfoDownloadRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, which may be null.
    return ViewDataBinding.<ItemPersonInfoDownloadRecordLayoutBinding>inflateInternal(inflater, R.layout.item_person_info_download_record_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPersonInfoDownloadRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonInfoDownloadRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, layout params from a parent are not applied.
    return ViewDataBinding.<ItemPersonInfoDownloadRecordLayoutBinding>inflateInternal(inflater, R.layout.item_person_info_download_record_layout, null, false, component);
  }

  @NonNull
  public static ItemPersonInfoDownloadRecordLayoutBinding bind(@NonNull View view) {
    // The view must already be inflated from this layout for bind to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonInfoDownloadRecordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_person_info_download_record_layout.
    return (ItemPersonInfoDownloadRecordLayoutBinding)bind(component, view, R.layout.item_person_info_download_record_layout);
  }
}
