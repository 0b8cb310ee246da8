/*
 * Declares the binding for the fragment_main_content_v10 layout: one final field for each view the
 * layout exposes, plus one bindable boolean, mIsNetError. Instances come from the static inflate
 * and bind methods, and all of them go through ViewDataBinding with that layout id. The overloads
 * without a component just fill in DataBindingUtil.getDefaultComponent(). A subclass supplies
 * setIsNetError and decides which views follow the flag, while getIsNetError reads back the last
 * stored value. Views reach the constructor already resolved, so each field is set once and never
 * reassigned.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.comui.MainLoadingProgressView;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.mainpagev10.view.CommonAudioPlayerFrameLayout;
import com.velberia.mainpagev10.view.MainPageRoundIconImageView;
import com.velberia.redenvelopes.RedEnvelopesView;

/**
 * Callers reach views through the public fields. The subclass resolves those views and implements
 * the binding of mIsNetError.
 */
public abstract class FragmentMainContentV10Binding extends ViewDataBinding {
  @NonNull
  public final StylableButton alertNetworkBtn;

  @NonNull
  public final TextView alertNetworkTv;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CommonAudioPlayerFrameLayout commonAudioPlayer;

  /**
   * contanIm1 to contanIm4 are typed as LinearLayout, as are contanLL1 to contanLL4. Those two
   * groups and contanTv1 to contanTv4 line up by their trailing number.
   */
  @NonNull
  public final LinearLayout contanIm1;

  @NonNull
  public final LinearLayout contanIm2;

  @NonNull
  public final LinearLayout contanIm3;

  @NonNull
  public final LinearLayout contanIm4;

  @NonNull
  public final LinearLayout contanLL1;

  @NonNull
  public final LinearLayout contanLL2;

  @NonNull
  public final LinearLayout contanLL3;

  @NonNull
  public final LinearLayout contanLL4;

  @NonNull
  public final TextView contanTv1;

  @NonNull
  public final TextView contanTv2;

  @NonNull
  public final TextView contanTv3;

  @NonNull
  public final TextView contanTv4;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final MainPageRoundIconImageView ivBigCamera;

  @NonNull
  public final ImageView ivBigFakeSearch;

  @NonNull
  public final MainPageRoundIconImageView ivBigSpeech;

  @NonNull
  public final ImageView ivFakeCamera;

  @NonNull
  public final ImageView ivFakeSearch;

  @NonNull
  public final ImageView ivFakeSpeech;

  @NonNull
  public final MainLoadingProgressView ivLoadingRoll;

  @NonNull
  public final RoundImageViewV10 ivMainAvatar;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llCameraText;

  @NonNull
  public final LinearLayout llChooseIdentity;

  @NonNull
  public final LinearLayout llSpeech;

  @NonNull
  public final LinearLayout llSpeechText;

  @NonNull
  public final LinearLayout mainLoading;

  @NonNull
  public final ImageView newSignIcon;

  /**
   * noNetHint is the only exposed view whose visibility the subclass sets from mIsNetError. It
   * becomes VISIBLE when the flag is true and GONE when it is false.
   */
  @NonNull
  public final NoNetHintLinearLayout noNetHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RedEnvelopesView redEnvelopesView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlBigFakeInput;

  @NonNull
  public final RelativeLayout rlFakeInput;

  @NonNull
  public final GradientLinearLayout statusBarPlaceholder;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvBigFakeSearch;

  @NonNull
  public final TextView tvChooseIdentity;

  @NonNull
  public final TextView tvFakeSearch;

  @NonNull
  public final TextView tvIdentityDescription;

  @NonNull
  public final View viewDivider;

  @Bindable
  protected boolean mIsNetError;

  /**
   * The parameters follow the field order exactly, so the subclass must pass views in this
   * sequence. A misplaced argument of the same type would still compile and would bind the wrong
   * view.
   */
  protected FragmentMainContentV10Binding(Object _bindingComponent, View _root,
      int _localFieldCount, StylableButton alertNetworkBtn, TextView alertNetworkTv,
      AppBarLayout appBar, CommonAudioPlayerFrameLayout commonAudioPlayer, LinearLayout contanIm1,
      LinearLayout contanIm2, LinearLayout contanIm3, LinearLayout contanIm4,
      LinearLayout contanLL1, LinearLayout contanLL2, LinearLayout contanLL3,
      LinearLayout contanLL4, TextView contanTv1, TextView contanTv2, TextView contanTv3,
      TextView contanTv4, TextView finishTv, MainPageRoundIconImageView ivBigCamera,
      ImageView ivBigFakeSearch, MainPageRoundIconImageView ivBigSpeech, ImageView ivFakeCamera,
      ImageView ivFakeSearch, ImageView ivFakeSpeech, MainLoadingProgressView ivLoadingRoll,
      RoundImageViewV10 ivMainAvatar, LinearLayout llCamera, LinearLayout llCameraText,
      LinearLayout llChooseIdentity, LinearLayout llSpeech, LinearLayout llSpeechText,
      LinearLayout mainLoading, ImageView newSignIcon, NoNetHintLinearLayout noNetHint,
      RecyclerView recyclerView, RedEnvelopesView redEnvelopesView,
      SmartRefreshLayout refreshLayout, RelativeLayout rlBigFakeInput, RelativeLayout rlFakeInput,
      GradientLinearLayout statusBarPlaceholder, Toolbar toolBar, TextView tvBigFakeSearch,
      TextView tvChooseIdentity, TextView tvFakeSearch, TextView tvIdentityDescription,
      View viewDivider) {
    // _localFieldCount tells the superclass how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertNetworkBtn = alertNetworkBtn;
    this.alertNetworkTv = alertNetworkTv;
    this.appBar = appBar;
    this.commonAudioPlayer = commonAudioPlayer;
    this.contanIm1 = contanIm1;
    this.contanIm2 = contanIm2;
    this.contanIm3 = contanIm3;
    this.contanIm4 = contanIm4;
    this.contanLL1 = contanLL1;
    this.contanLL2 = contanLL2;
    this.contanLL3 = contanLL3;
    this.contanLL4 = contanLL4;
    this.contanTv1 = contanTv1;
    this.contanTv2 = contanTv2;
    this.contanTv3 = contanTv3;
    this.contanTv4 = contanTv4;
    this.finishTv = finishTv;
    this.ivBigCamera = ivBigCamera;
    this.ivBigFakeSearch = ivBigFakeSearch;
    this.ivBigSpeech = ivBigSpeech;
    this.ivFakeCamera = ivFakeCamera;
    this.ivFakeSearch = ivFakeSearch;
    this.ivFakeSpeech = ivFakeSpeech;
    this.ivLoadingRoll = ivLoadingRoll;
    this.ivMainAvatar = ivMainAvatar;
    this.llCamera = llCamera;
    this.llCameraText = llCameraText;
    this.llChooseIdentity = llChooseIdentity;
    this.llSpeech = llSpeech;
    this.llSpeechText = llSpeechText;
    this.mainLoading = mainLoading;
    this.newSignIcon = newSignIcon;
    this.noNetHint = noNetHint;
    this.recyclerView = recyclerView;
    this.redEnvelopesView = redEnvelopesView;
    this.refreshLayout = refreshLayout;
    this.rlBigFakeInput = rlBigFakeInput;
    this.rlFakeInput = rlFakeInput;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.toolBar = toolBar;
    this.tvBigFakeSearch = tvBigFakeSearch;
    this.tvChooseIdentity = tvChooseIdentity;
    this.tvFakeSearch = tvFakeSearch;
    this.tvIdentityDescription = tvIdentityDescription;
    this.viewDivider = viewDivider;
  }

  /**
   * The subclass implementation stores the value, marks it dirty, notifies observers and requests
   * a rebind.
   */
  public abstract void setIsNetError(boolean isNetError);

  /**
   * Returns the stored value even when the views have not been rebound yet.
   */
  public boolean getIsNetError() {
    return mIsNetError;
  }

  @NonNull
  public static FragmentMainContentV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, the same one DataBindingUtil uses when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_content_v10, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainContentV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_main_content_v10 against root, attaching it only when
    // attachToRoot is true, and returns its binding as this type.
    return ViewDataBinding.<FragmentMainContentV10Binding>inflateInternal(inflater, R.layout.fragment_main_content_v10, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainContentV10Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated detached, so layout params from a parent are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_content_v10, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainContentV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, which is the same as the three-argument inflate with no root.
    return ViewDataBinding.<FragmentMainContentV10Binding>inflateInternal(inflater, R.layout.fragment_main_content_v10, null, false, component);
  }

  public static FragmentMainContentV10Binding bind(@NonNull View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainContentV10Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, and the result is cast
    // to this type.
    return (FragmentMainContentV10Binding)bind(component, view, R.layout.fragment_main_content_v10);
  }
}
