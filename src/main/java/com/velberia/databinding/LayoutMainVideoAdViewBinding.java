/*
 * Holds references to the views of the layout_main_video_ad_view layout: two
 * AspectRatioFrameLayouts, two ImageViews, a LottieAnimationView, a TikTokLoadingProgressView and
 * a TextView. Every static inflate and bind overload resolves to that one layout resource through
 * ViewDataBinding. Because the class is abstract, each returns an instance of a subclass built by
 * the data binding library, with the fields already filled.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.velberia.R;
import com.velberia.douci.video.TikTokLoadingProgressView;

public abstract class LayoutMainVideoAdViewBinding extends ViewDataBinding {
  @NonNull
  public final AspectRatioFrameLayout flCoverContainer;

  @NonNull
  public final AspectRatioFrameLayout flVideoContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LottieAnimationView playAnim;

  @NonNull
  public final TikTokLoadingProgressView tpProgress;

  @NonNull
  public final TextView tvViewDetail;

  /**
   * Views must be passed in this parameter order; each field is final and set only here.
   */
  protected LayoutMainVideoAdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioFrameLayout flCoverContainer, AspectRatioFrameLayout flVideoContainer,
      ImageView ivCover, ImageView ivPlay, LottieAnimationView playAnim,
      TikTokLoadingProgressView tpProgress, TextView tvViewDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCoverContainer = flCoverContainer;
    this.flVideoContainer = flVideoContainer;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.playAnim = playAnim;
    this.tpProgress = tpProgress;
    this.tvViewDetail = tvViewDetail;
  }

  /**
   * Fills in DataBindingUtil's default component. With attachToRoot true, the inflated view is
   * added to root.
   */
  @NonNull
  public static LayoutMainVideoAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainVideoAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMainVideoAdViewBinding>inflateInternal(inflater, R.layout.layout_main_video_ad_view, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated view is not attached and no parent's layout parameters are
   * applied.
   */
  @NonNull
  public static LayoutMainVideoAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainVideoAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMainVideoAdViewBinding>inflateInternal(inflater, R.layout.layout_main_video_ad_view, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static LayoutMainVideoAdViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainVideoAdViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by the same layout id as inflate, and its result is cast to this
    // type.
    return (LayoutMainVideoAdViewBinding)bind(component, view, R.layout.layout_main_video_ad_view);
  }
}
