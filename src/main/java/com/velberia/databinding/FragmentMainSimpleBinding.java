/*
 * Holds typed references to the views of the fragment_main_simple layout and produces instances
 * either by inflating that layout or by binding a view that was already inflated from it. Each
 * static inflate or bind overload without a component argument fetches DataBindingUtil's default
 * component and forwards to the deprecated overload that takes one. Those overloads hand the
 * layout id to ViewDataBinding's internal helpers, which return the concrete binding typed as this
 * class. Fields are set once in the constructor and stay fixed for the binding's lifetime.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evromex.media.ui.FloatingAudioView;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;
import com.velberia.main_v11.ui.MainIndexFloatingFrameLayout;

/**
 * Abstract, so instances come only from the inflate and bind helpers below, never from direct
 * construction by callers.
 */
public abstract class FragmentMainSimpleBinding extends ViewDataBinding {
  @NonNull
  public final MainIndexFloatingFrameLayout flSubscriptContainer;

  @NonNull
  public final FrameLayout flTranslation;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBigFakeCamera;

  @NonNull
  public final ImageView ivBigFakeSearch;

  @NonNull
  public final ImageView ivBigFakeSpeech;

  @NonNull
  public final ImageView ivTransition;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll5;

  @NonNull
  public final LinearLayout llChooseIdentity;

  @NonNull
  public final LinearLayout llDou;

  @NonNull
  public final BaseStatusBarHolder placeHolder;

  @NonNull
  public final RelativeLayout rlBigFakeInput;

  @NonNull
  public final FloatingAudioView ssPlayer;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvBigFakeSearch;

  @NonNull
  public final TextView tvChooseIdentity;

  @NonNull
  public final TextView tvIdentityDescription;

  /**
   * Views are matched to fields purely by position, so swapping two parameters of the same type,
   * such as image1 and image2 or tv1 and tv2, would compile and silently point fields at the wrong
   * views; every field is marked NonNull, so none of these arguments is expected to be null.
   */
  protected FragmentMainSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MainIndexFloatingFrameLayout flSubscriptContainer, FrameLayout flTranslation,
      ImageView image1, ImageView image2, ImageView image3, ImageView image4, ImageView image5,
      ImageView ivBg, ImageView ivBigFakeCamera, ImageView ivBigFakeSearch,
      ImageView ivBigFakeSpeech, ImageView ivTransition, LinearLayout ll1, LinearLayout ll2,
      LinearLayout ll3, LinearLayout ll4, LinearLayout ll5, LinearLayout llChooseIdentity,
      LinearLayout llDou, BaseStatusBarHolder placeHolder, RelativeLayout rlBigFakeInput,
      FloatingAudioView ssPlayer, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
      TextView tv5, TextView tvBigFakeSearch, TextView tvChooseIdentity,
      TextView tvIdentityDescription) {
    // Java requires the super call first; the component, root view and local field count are
    // passed through unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.flSubscriptContainer = flSubscriptContainer;
    this.flTranslation = flTranslation;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.ivBg = ivBg;
    this.ivBigFakeCamera = ivBigFakeCamera;
    this.ivBigFakeSearch = ivBigFakeSearch;
    this.ivBigFakeSpeech = ivBigFakeSpeech;
    this.ivTransition = ivTransition;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.llChooseIdentity = llChooseIdentity;
    this.llDou = llDou;
    this.placeHolder = placeHolder;
    this.rlBigFakeInput = rlBigFakeInput;
    this.ssPlayer = ssPlayer;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvBigFakeSearch = tvBigFakeSearch;
    this.tvChooseIdentity = tvChooseIdentity;
    this.tvIdentityDescription = tvIdentityDescription;
  }

  @NonNull
  public static FragmentMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; root may be null, in which case
    // there is no parent to attach to or take layout params from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated, so every instance returned here is built from
    // fragment_main_simple regardless of the component passed.
    return ViewDataBinding.<FragmentMainSimpleBinding>inflateInternal(inflater, R.layout.fragment_main_simple, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload so the default component is looked up in one place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached anywhere and gets no
    // parent layout params; the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentMainSimpleBinding>inflateInternal(inflater, R.layout.fragment_main_simple, null, false, component);
  }

  public static FragmentMainSimpleBinding bind(@NonNull View view) {
    // Uses the default component, matching what the parameterless inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind helper returns the base type, so the cast narrows it; view is
    // expected to be the root of a fragment_main_simple layout.
    return (FragmentMainSimpleBinding)bind(component, view, R.layout.fragment_main_simple);
  }
}
