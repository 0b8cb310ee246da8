package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.velberia.R;

/**
 * Binding for R.layout.layout_live_exo_player_view; each view field is a view with an id in that layout.
 */
public abstract class LayoutLiveExoPlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final AspectRatioFrameLayout flVideoContainer;

  @NonNull
  public final TextureView textureView;

  /**
   * Views arrive already cast, in slot order: flVideoContainer first, then textureView.
   */
  protected LayoutLiveExoPlayerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AspectRatioFrameLayout flVideoContainer, TextureView textureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flVideoContainer = flVideoContainer;
    this.textureView = textureView;
  }

  @NonNull
  public static LayoutLiveExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. A null root gives it no parent
    // layout params.
    return ViewDataBinding.<LayoutLiveExoPlayerViewBinding>inflateInternal(inflater, R.layout.layout_live_exo_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLiveExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Never attaches, so the caller adds getRoot() to a view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, matching the single-argument inflate.
    return ViewDataBinding.<LayoutLiveExoPlayerViewBinding>inflateInternal(inflater, R.layout.layout_live_exo_player_view, null, false, component);
  }

  @NonNull
  public static LayoutLiveExoPlayerViewBinding bind(@NonNull View view) {
    // The view must be the root of layout_live_exo_player_view, or no binding of this type is
    // found.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveExoPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_live_exo_player_view.
    return (LayoutLiveExoPlayerViewBinding)bind(component, view, R.layout.layout_live_exo_player_view);
  }
}
