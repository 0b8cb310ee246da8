package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.course.livemediaplayer.LivePlayerSwitcher;

/**
 * Binding for R.layout.layout_live_player_view; each view field is a view with an id in that layout.
 */
public abstract class LayoutLivePlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flController;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final TextView videoLoading;

  /**
   * The layout must use the app's LivePlayerSwitcher for videoViewSwitcher, or the cast in the
   * Impl fails.
   */
  @NonNull
  public final LivePlayerSwitcher videoViewSwitcher;

  /**
   * Parameter order is the contract with the Impl, which passes slots 1 to 5 in this order.
   * Reorder both together.
   */
  protected LayoutLivePlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flController, ImageView ivCover, ImageView ivPlayPause, TextView videoLoading,
      LivePlayerSwitcher videoViewSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flController = flController;
    this.ivCover = ivCover;
    this.ivPlayPause = ivPlayPause;
    this.videoLoading = videoLoading;
    this.videoViewSwitcher = videoViewSwitcher;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the inflated view is added to
   * root.
   */
  @NonNull
  public static LayoutLivePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLivePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLivePlayerViewBinding>inflateInternal(inflater, R.layout.layout_live_player_view, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against a container.
   */
  @NonNull
  public static LayoutLivePlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLivePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLivePlayerViewBinding>inflateInternal(inflater, R.layout.layout_live_player_view, null, false, component);
  }

  /**
   * The view must be the root of a layout_live_player_view inflation.
   */
  @NonNull
  public static LayoutLivePlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLivePlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_live_player_view.
    return (LayoutLivePlayerViewBinding)bind(component, view, R.layout.layout_live_player_view);
  }
}
