package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a26; each view field is a view with an id in that layout.
 */
public abstract class ItemContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDownVote;

  @NonNull
  public final ImageView ivThinkExpand;

  @NonNull
  public final ImageView ivUpvote;

  @NonNull
  public final LinearLayout llThinkContent;

  @NonNull
  public final LinearLayout llThinkTip;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvKey1;

  @NonNull
  public final TextView tvKey2;

  @NonNull
  public final TextView tvThinkContent;

  @NonNull
  public final TextView tvThinkState;

  /**
   * Declared as a plain View, so any view type carrying the id vDivider fits the cast.
   */
  @NonNull
  public final View vDivider;

  /**
   * Parameter order must match the subclass casts, which pass slots 1 to 13 in this order. Several
   * parameters share a type, so a swap still compiles and puts the wrong view in a field.
   */
  protected ItemContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDownVote, ImageView ivThinkExpand, ImageView ivUpvote,
      LinearLayout llThinkContent, LinearLayout llThinkTip, ProgressBar pbLoading,
      RelativeLayout rlBottom, TextView tvContent, TextView tvKey1, TextView tvKey2,
      TextView tvThinkContent, TextView tvThinkState, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownVote = ivDownVote;
    this.ivThinkExpand = ivThinkExpand;
    this.ivUpvote = ivUpvote;
    this.llThinkContent = llThinkContent;
    this.llThinkTip = llThinkTip;
    this.pbLoading = pbLoading;
    this.rlBottom = rlBottom;
    this.tvContent = tvContent;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvThinkContent = tvThinkContent;
    this.tvThinkState = tvThinkState;
    this.vDivider = vDivider;
  }

  /**
   * Inflates a26. The root argument supplies layout params, and attachToRoot true also adds the
   * view to it.
   */
  @NonNull
  public static ItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemContentBinding>inflateInternal(inflater, R.layout.a26, root, attachToRoot, component);
  }

  /**
   * A null parent and no attach mean the root view gets no layout params from a parent.
   */
  @NonNull
  public static ItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemContentBinding>inflateInternal(inflater, R.layout.a26, null, false, component);
  }

  /**
   * Binds an existing a26 view with the default DataBindingComponent.
   */
  @NonNull
  public static ItemContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a26.
    return (ItemContentBinding)bind(component, view, R.layout.a26);
  }
}
