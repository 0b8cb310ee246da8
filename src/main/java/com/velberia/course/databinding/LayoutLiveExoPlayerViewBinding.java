/*
 * Exposes the two views of the layout_live_exo_player_view layout, an ExoPlayer
 * AspectRatioFrameLayout and a TextureView, and declares no bindable variables. The static inflate
 * and bind overloads route into ViewDataBinding with this layout's id and use DataBindingUtil's
 * default component when none is given.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.velberia.course.R;

public abstract class LayoutLiveExoPlayerViewBinding extends ViewDataBinding {
  /**
   * An ExoPlayer frame that resizes its content to fit a set aspect ratio.
   */
  @NonNull
  public final AspectRatioFrameLayout flVideoContainer;

  /**
   * A TextureView, which shows a content stream such as video as part of the normal view
   * hierarchy.
   */
  @NonNull
  public final TextureView textureView;

  /**
   * Stores both views as resolved by the subclass and passes the local field count to the base
   * class.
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
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<LayoutLiveExoPlayerViewBinding>inflateInternal(inflater, R.layout.layout_live_exo_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLiveExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root itself.
    return ViewDataBinding.<LayoutLiveExoPlayerViewBinding>inflateInternal(inflater, R.layout.layout_live_exo_player_view, null, false, component);
  }

  public static LayoutLiveExoPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveExoPlayerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the base result to this type.
    return (LayoutLiveExoPlayerViewBinding)bind(component, view, R.layout.layout_live_exo_player_view);
  }
}
