/*
 * Declares the typed view holder for the activity_download layout: four view references set once
 * in the constructor, plus static inflate and bind factories. The factories without a component
 * argument supply DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads pass the layout id to the ViewDataBinding library, which builds the concrete
 * subclass, looks up the views and passes them to the constructor here.
 */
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
   * Called from the concrete subclass with views already looked up in the inflated tree;
   * _localFieldCount tells the base class how many observable fields to track.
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

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_download, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks which binding class to create from the layout id; with attachToRoot true
    // the new root view is added to root, as with a plain LayoutInflater.
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_download, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment: the view is created detached, so the caller must add
    // binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, null, false, component);
  }

  public static ActivityDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast holds because the library chooses
    // the binding class from the layout id passed here.
    return (ActivityDownloadBinding)bind(component, view, R.layout.activity_download);
  }
}
