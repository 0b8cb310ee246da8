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
import com.velberia.comui.AudioDownloadProgressView;

/**
 * Binding for R.layout.layout_share_channel; each view field is a view with an id in that layout.
 */
public abstract class LayoutShareChannelBinding extends ViewDataBinding {
  /**
   * The five view fields are final and set once in the constructor; each is the view with the same
   * id in layout_share_channel.
   */
  @NonNull
  public final AudioDownloadProgressView ivDownload;

  @NonNull
  public final TextView ivMoments;

  @NonNull
  public final TextView ivQq;

  @NonNull
  public final TextView ivWechat;

  @NonNull
  public final TextView ivWeibo;

  /**
   * The subclass passes the views in the slot order of its id map; _localFieldCount is the number
   * of observables it tracks.
   */
  protected LayoutShareChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AudioDownloadProgressView ivDownload, TextView ivMoments, TextView ivQq, TextView ivWechat,
      TextView ivWeibo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownload = ivDownload;
    this.ivMoments = ivMoments;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.ivWeibo = ivWeibo;
  }

  @NonNull
  public static LayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // the layout params.
    return ViewDataBinding.<LayoutShareChannelBinding>inflateInternal(inflater, R.layout.layout_share_channel, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is neither attached nor given parent layout params.
    return ViewDataBinding.<LayoutShareChannelBinding>inflateInternal(inflater, R.layout.layout_share_channel, null, false, component);
  }

  @NonNull
  public static LayoutShareChannelBinding bind(@NonNull View view) {
    // A view whose tree is not layout_share_channel makes the cast in the overload below fail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_share_channel.
    return (LayoutShareChannelBinding)bind(component, view, R.layout.layout_share_channel);
  }
}
