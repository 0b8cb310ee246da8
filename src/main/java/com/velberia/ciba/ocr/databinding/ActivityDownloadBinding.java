/*
 * Abstract binding for the activity_download layout that exposes its four id-bearing views as
 * fields and offers static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_download. bind goes through
 * ViewDataBinding.bind, which for this layout yields an ActivityDownloadBindingImpl built by
 * DataBinderMapperImpl.
 */
package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ocr.view.DownloadProgressView;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityDownloadBinding extends ViewDataBinding {
  @NonNull
  public final DownloadProgressView downloadProgressView;

  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvProgressNum;

  /**
   * Takes the views already located by the subclass; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected ActivityDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DownloadProgressView downloadProgressView, ErrorPage errorPage, TitleBar titleBar,
      TextView tvProgressNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadProgressView = downloadProgressView;
    this.errorPage = errorPage;
    this.titleBar = titleBar;
    this.tvProgressNum = tvProgressNum;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned binding's root view is detached and must be
    // added to a parent by the caller.
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, null, false, component);
  }

  public static ActivityDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDownloadBinding)bind(component, view, R.layout.activity_download);
  }
}
