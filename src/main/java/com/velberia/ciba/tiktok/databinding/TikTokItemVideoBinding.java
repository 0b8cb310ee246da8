/*
 * Holds typed references to the fourteen views of the tik_tok_item_video layout for one video
 * item, plus two bindable values: a TikTokVideoData bean and an isNoPlus flag. Instances come from
 * the inflate or bind factories, which pass the layout id and either the default or a given
 * binding component to the ViewDataBinding runtime. The two setters are abstract, so storing a
 * value and any view updates it causes happen in the concrete subclass. The getters here only
 * return the mBean and mIsNoPlus fields as they stand.
 */
package com.velberia.ciba.tiktok.databinding;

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
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.douci.video.TikTokVideoData;
import com.velberia.douci.video.TikTokVideoView;
import com.velberia.douci.video.TouchControlFrameLayout;

public abstract class TikTokItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final TouchControlFrameLayout flRoot;

  @NonNull
  public final RoundImageViewV10 ivAvatar;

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

  @Bindable
  protected TikTokVideoData mBean;

  /**
   * A boolean field, so it reads false until setIsNoPlus stores a value.
   */
  @Bindable
  protected boolean mIsNoPlus;

  /**
   * Views arrive in the same order as the fields and each is assigned once. Several parameters
   * share a type, for example three LinearLayouts and three TextViews, so a swapped pair would
   * still compile and wire the wrong view.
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
   * Takes null as its annotation allows; what null does to the item's views is decided by the
   * implementing subclass, not here.
   */
  public abstract void setBean(@Nullable TikTokVideoData bean);

  @Nullable
  public TikTokVideoData getBean() {
    return mBean;
  }

  public abstract void setIsNoPlus(boolean isNoPlus);

  /**
   * Returns the stored flag directly, so it shows the last value the subclass wrote into
   * mIsNoPlus.
   */
  public boolean getIsNoPlus() {
    return mIsNoPlus;
  }

  @NonNull
  public static TikTokItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TikTokItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated item is added to root at once; pass false when the
    // container will add the view itself.
    return ViewDataBinding.<TikTokItemVideoBinding>inflateInternal(inflater, R.layout.tik_tok_item_video, root, attachToRoot, component);
  }

  @NonNull
  public static TikTokItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TikTokItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the item root gets parent layout params only once a
    // container adds it.
    return ViewDataBinding.<TikTokItemVideoBinding>inflateInternal(inflater, R.layout.tik_tok_item_video, null, false, component);
  }

  public static TikTokItemVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TikTokItemVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from tik_tok_item_video, the layout id handed to the
    // runtime here.
    return (TikTokItemVideoBinding)bind(component, view, R.layout.tik_tok_item_video);
  }
}
