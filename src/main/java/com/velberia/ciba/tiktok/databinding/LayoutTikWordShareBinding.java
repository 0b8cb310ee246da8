/*
 * Exposes eight views of layout layout_tik_word_share, of three widget types, as public final
 * fields. It declares no bindable variable, so it only gives callers typed access to those views.
 * Its static inflate overloads reach ViewDataBinding.inflateInternal and its bind overloads reach
 * ViewDataBinding.bind, always with this layout id. The overloads lacking a component argument
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;

public abstract class LayoutTikWordShareBinding extends ViewDataBinding {
  public final FrameLayout flLineTwo;

  public final LinearLayout llQqFriend;

  public final LinearLayout llQqZone;

  public final RelativeLayout llShareLayout;

  public final LinearLayout llWeibo;

  public final LinearLayout llWxComment;

  public final LinearLayout llWxFriend;

  public final TextView tvCancelShare;

  /**
   * Assigns each field exactly as passed, so the subclass must supply the located views in this
   * parameter order.
   */
  protected LayoutTikWordShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLineTwo, LinearLayout llQqFriend, LinearLayout llQqZone,
      RelativeLayout llShareLayout, LinearLayout llWeibo, LinearLayout llWxComment,
      LinearLayout llWxFriend, TextView tvCancelShare) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.flLineTwo = flLineTwo;
    this.llQqFriend = llQqFriend;
    this.llQqZone = llQqZone;
    this.llShareLayout = llShareLayout;
    this.llWeibo = llWeibo;
    this.llWxComment = llWxComment;
    this.llWxFriend = llWxFriend;
    this.tvCancelShare = tvCancelShare;
  }

  @NonNull
  public static LayoutTikWordShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTikWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached root view for the caller to
    // place.
    return ViewDataBinding.<LayoutTikWordShareBinding>inflateInternal(inflater, R.layout.layout_tik_word_share, null, false, component);
  }

  @NonNull
  public static LayoutTikWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTikWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the inflated root is added to that parent.
    return ViewDataBinding.<LayoutTikWordShareBinding>inflateInternal(inflater, R.layout.layout_tik_word_share, root, attachToRoot, component);
  }

  public static LayoutTikWordShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTikWordShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of layout_tik_word_share.
    return (LayoutTikWordShareBinding)bind(component, view, R.layout.layout_tik_word_share);
  }
}
