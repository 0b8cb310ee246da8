/*
 * Abstract binding for the layout_tik_word_share layout. It exposes the layout's containers,
 * option rows and cancel text as final, non-null view fields that the constructor sets once, and
 * it declares no bindable variables. The inflate overloads load the layout through
 * ViewDataBinding.inflateInternal, defaulting the binding component when the caller supplies none.
 * bind wraps a view already inflated from the same layout.
 */
package com.velberia.databinding;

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

import com.velberia.R;

public abstract class LayoutTikWordShareBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flLineTwo;

  @NonNull
  public final LinearLayout llQqFriend;

  @NonNull
  public final LinearLayout llQqZone;

  /**
   * Despite its ll prefix this field is a RelativeLayout, unlike the LinearLayout rows around it.
   */
  @NonNull
  public final RelativeLayout llShareLayout;

  @NonNull
  public final LinearLayout llWeibo;

  @NonNull
  public final LinearLayout llWxComment;

  @NonNull
  public final LinearLayout llWxFriend;

  /**
   * A plain TextView reference; this class sets no listener or text on it.
   */
  @NonNull
  public final TextView tvCancelShare;

  protected LayoutTikWordShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLineTwo, LinearLayout llQqFriend, LinearLayout llQqZone,
      RelativeLayout llShareLayout, LinearLayout llWeibo, LinearLayout llWxComment,
      LinearLayout llWxFriend, TextView tvCancelShare) {
    // The views are assigned only after super, which records the root view and the local field
    // count.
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
  public static LayoutTikWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTikWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTikWordShareBinding>inflateInternal(inflater, R.layout.layout_tik_word_share, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTikWordShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTikWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<LayoutTikWordShareBinding>inflateInternal(inflater, R.layout.layout_tik_word_share, null, false, component);
  }

  public static LayoutTikWordShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTikWordShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding returned for this layout id to this class.
    return (LayoutTikWordShareBinding)bind(component, view, R.layout.layout_tik_word_share);
  }
}
