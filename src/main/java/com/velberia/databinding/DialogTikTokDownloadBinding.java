/*
 * Abstract binding for a download dialog layout that holds a TikTokDownloadProgress view, a hint
 * TextView and one boolean variable. The getter reads the protected @Bindable field mIsSuccess,
 * and the setter is abstract for a concrete subclass to implement. Every inflate and bind overload
 * ends in inflateInternal or ViewDataBinding.bind with R.layout.dialog_tik_tok_download, using the
 * default component when none is given.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.douci.video.TikTokDownloadProgress;

public abstract class DialogTikTokDownloadBinding extends ViewDataBinding {
  @NonNull
  public final TikTokDownloadProgress tdProgress;

  @NonNull
  public final TextView tvDownloadHint;

  /**
   * Being a primitive, this field reads false until setIsSuccess stores a value, and it has no
   * null state.
   */
  @Bindable
  protected boolean mIsSuccess;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * binding watches.
   */
  protected DialogTikTokDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TikTokDownloadProgress tdProgress, TextView tvDownloadHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tdProgress = tdProgress;
    this.tvDownloadHint = tvDownloadHint;
  }

  /**
   * Implemented by a concrete subclass, which stores the value that getIsSuccess returns.
   */
  public abstract void setIsSuccess(boolean isSuccess);

  public boolean getIsSuccess() {
    return mIsSuccess;
  }

  @NonNull
  public static DialogTikTokDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the Object overload with DataBindingUtil.getDefaultComponent(), which is null
    // unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static DialogTikTokDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater.inflate: the view is added to root only when
    // root is non-null and attachToRoot is true.
    return ViewDataBinding.<DialogTikTokDownloadBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_download, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikTokDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static DialogTikTokDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return the view unattached, without layout params from a parent.
    return ViewDataBinding.<DialogTikTokDownloadBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_download, null, false, component);
  }

  public static DialogTikTokDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static DialogTikTokDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of dialog_tik_tok_download and casts the result to this type.
    return (DialogTikTokDownloadBinding)bind(component, view, R.layout.dialog_tik_tok_download);
  }
}
