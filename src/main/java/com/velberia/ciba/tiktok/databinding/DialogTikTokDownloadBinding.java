/*
 * Gives typed access to the dialog_tik_tok_download layout. It holds a TikTokDownloadProgress
 * view, a hint TextView and a boolean isSuccess variable. The static inflate overloads inflate the
 * layout, and bind wraps a view that is already inflated. The short forms supply DataBindingUtil's
 * default component. The concrete binding implements setIsSuccess, and getIsSuccess reads the
 * stored field.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;
import com.velberia.douci.video.TikTokDownloadProgress;

public abstract class DialogTikTokDownloadBinding extends ViewDataBinding {
  @NonNull
  public final TikTokDownloadProgress tdProgress;

  @NonNull
  public final TextView tvDownloadHint;

  /**
   * A primitive, so it reads false until setIsSuccess is called.
   */
  @Bindable
  protected boolean mIsSuccess;

  /**
   * Sets both view fields once; they stay final for the binding's life.
   */
  protected DialogTikTokDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TikTokDownloadProgress tdProgress, TextView tvDownloadHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tdProgress = tdProgress;
    this.tvDownloadHint = tvDownloadHint;
  }

  /**
   * Implemented by the concrete binding, which stores the value and schedules the views that
   * depend on it.
   */
  public abstract void setIsSuccess(boolean isSuccess);

  public boolean getIsSuccess() {
    // Returns the last value stored, not the state of any view.
    return mIsSuccess;
  }

  @NonNull
  public static DialogTikTokDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikTokDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_tik_tok_download, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<DialogTikTokDownloadBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_download, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikTokDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikTokDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view comes back without a parent.
    return ViewDataBinding.<DialogTikTokDownloadBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_download, null, false, component);
  }

  public static DialogTikTokDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTikTokDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from dialog_tik_tok_download.
    return (DialogTikTokDownloadBinding)bind(component, view, R.layout.dialog_tik_tok_download);
  }
}
