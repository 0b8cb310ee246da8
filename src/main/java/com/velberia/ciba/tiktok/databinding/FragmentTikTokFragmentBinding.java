package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.douci.video.TikTokVideoData;
import com.velberia.douci.video.TikTokVideoView;
import com.velberia.douci.video.TouchControlFrameLayout;

/**
 * Binding for R.layout.fragment_tik_tok_fragment; each view field is a view with an id in that layout.
 */
public abstract class FragmentTikTokFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and filled once in the constructor, in the order of bindings slots 1
   * to 14.
   */
  @NonNull
  public final TouchControlFrameLayout flRoot;

  @NonNull
  public final ImageView ivAvatar;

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

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TikTokVideoView videoView;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected TikTokVideoData mBean;

  /**
   * Boxed Boolean, so null stays distinct from false until setIsNoPlus is called.
   */
  @Bindable
  protected Boolean mIsNoPlus;

  /**
   * Argument order must match the slot order in the concrete class. Adjacent ImageView and
   * LinearLayout parameters would still compile if swapped.
   */
  protected FragmentTikTokFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TouchControlFrameLayout flRoot, ImageView ivAvatar,
      LottieAnimationView ivLove, ImageView ivMute, ImageView ivRealLove, LinearLayout llAvatar,
      LinearLayout llLove, LinearLayout llShare, View loading, SmartRefreshLayout refreshLayout,
      TextView tvNoData, TextView tvSpeed, TikTokVideoView videoView, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
    this.ivAvatar = ivAvatar;
    this.ivLove = ivLove;
    this.ivMute = ivMute;
    this.ivRealLove = ivRealLove;
    this.llAvatar = llAvatar;
    this.llLove = llLove;
    this.llShare = llShare;
    this.loading = loading;
    this.refreshLayout = refreshLayout;
    this.tvNoData = tvNoData;
    this.tvSpeed = tvSpeed;
    this.videoView = videoView;
    this.viewPager = viewPager;
  }

  /**
   * The concrete class stores the value, sets dirty bit 0x1 and schedules a rebind.
   */
  public abstract void setBean(@Nullable TikTokVideoData bean);

  @Nullable
  public TikTokVideoData getBean() {
    // Null until setBean is called.
    return mBean;
  }

  /**
   * Same as setBean, but with dirty bit 0x2.
   */
  public abstract void setIsNoPlus(@Nullable Boolean isNoPlus);

  @Nullable
  public Boolean getIsNoPlus() {
    return mIsNoPlus;
  }

  @NonNull
  public static FragmentTikTokFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTikTokFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTikTokFragmentBinding>inflateInternal(inflater, R.layout.fragment_tik_tok_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTikTokFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTikTokFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not resolved, and the view is not
    // attached.
    return ViewDataBinding.<FragmentTikTokFragmentBinding>inflateInternal(inflater, R.layout.fragment_tik_tok_fragment, null, false, component);
  }

  @NonNull
  public static FragmentTikTokFragmentBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTikTokFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tik_tok_fragment.
    return (FragmentTikTokFragmentBinding)bind(component, view, R.layout.fragment_tik_tok_fragment);
  }
}
