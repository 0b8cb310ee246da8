/*
 * Declares the view handles and two bindable variables for a short-video list item: a touch-aware
 * root frame, the video view, avatar, like and share rows, mute and speed indicators, and text for
 * user name and description. Subclasses supply setBean and setIsNoPlus, while the getters return
 * whatever was last stored. All the static inflate and bind methods resolve to the
 * tik_tok_item_video layout, and the shorter overloads pass DataBindingUtil's default component
 * along.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.douci.video.TikTokVideoData;
import com.velberia.douci.video.TikTokVideoView;
import com.velberia.douci.video.TouchControlFrameLayout;

public abstract class TikTokItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final TouchControlFrameLayout flRoot;

  @NonNull
  public final RoundImageViewV10 ivAvatar;

  /**
   * Animated like icon, kept apart from ivRealLove, which is a plain ImageView.
   */
  @NonNull
  public final LottieAnimationView ivLove;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivRealLove;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llLove;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlTools;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TikTokVideoView videoView;

  @NonNull
  public final View viewBottomLine;

  /**
   * Video item last stored by setBean; null until one is set.
   */
  @Bindable
  protected TikTokVideoData mBean;

  /**
   * Flag for the item; false until setIsNoPlus stores a value.
   */
  @Bindable
  protected boolean mIsNoPlus;

  /**
   * The subclass passes each view already cast from the inflated layout; _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected TikTokItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchControlFrameLayout flRoot, RoundImageViewV10 ivAvatar, LottieAnimationView ivLove,
      ImageView ivMute, ImageView ivRealLove, LinearLayout llAvatar, LinearLayout llLove,
      LinearLayout llShare, RelativeLayout rlTools, TextView tvDescription, TextView tvSpeed,
      TextView tvUserName, TikTokVideoView videoView, View viewBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
    this.ivAvatar = ivAvatar;
    this.ivLove = ivLove;
    this.ivMute = ivMute;
    this.ivRealLove = ivRealLove;
    this.llAvatar = llAvatar;
    this.llLove = llLove;
    this.llShare = llShare;
    this.rlTools = rlTools;
    this.tvDescription = tvDescription;
    this.tvSpeed = tvSpeed;
    this.tvUserName = tvUserName;
    this.videoView = videoView;
    this.viewBottomLine = viewBottomLine;
  }

  /**
   * Implementations store the bean and decide whether a rebind follows.
   */
  public abstract void setBean(@Nullable TikTokVideoData bean);

  @Nullable
  public TikTokVideoData getBean() {
    return mBean;
  }

  public abstract void setIsNoPlus(boolean isNoPlus);

  public boolean getIsNoPlus() {
    return mIsNoPlus;
  }

  @NonNull
  public static TikTokItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload with the default component, giving a tree with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TikTokItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent; with false, parent only
    // supplies layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TikTokItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both four- and two-argument paths end in inflateInternal with the same layout resource.
    return ViewDataBinding.<TikTokItemVideoBinding>inflateInternal(inflater, R.layout.tik_tok_item_video, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static TikTokItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root gets no layout parameters from a container.
    return ViewDataBinding.<TikTokItemVideoBinding>inflateInternal(inflater, R.layout.tik_tok_item_video, null, false, component);
  }

  public static TikTokItemVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TikTokItemVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from tik_tok_item_video.
    return (TikTokItemVideoBinding)bind(component, view, R.layout.tik_tok_item_video);
  }
}
