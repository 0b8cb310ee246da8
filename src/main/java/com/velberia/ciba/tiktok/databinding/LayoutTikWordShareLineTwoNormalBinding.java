/*
 * Exposes four LinearLayout views of layout layout_tik_word_share_line_two_normal as public final
 * fields, with no bindable variable. The static inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads ViewDataBinding.bind, all with this
 * layout id. The versions without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;

public abstract class LayoutTikWordShareLineTwoNormalBinding extends ViewDataBinding {
  public final LinearLayout llCopyLink;

  public final LinearLayout llDownload;

  public final LinearLayout llReport;

  public final LinearLayout llUnlike;

  /**
   * Stores the four views in parameter order, so a subclass passing them in another order would
   * swap the fields.
   */
  protected LayoutTikWordShareLineTwoNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCopyLink, LinearLayout llDownload,
      LinearLayout llReport, LinearLayout llUnlike) {
    // _localFieldCount is the number of observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.llCopyLink = llCopyLink;
    this.llDownload = llDownload;
    this.llReport = llReport;
    this.llUnlike = llUnlike;
  }

  @NonNull
  public static LayoutTikWordShareLineTwoNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTikWordShareLineTwoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a root view attached nowhere.
    return ViewDataBinding.<LayoutTikWordShareLineTwoNormalBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_normal, null, false, component);
  }

  @NonNull
  public static LayoutTikWordShareLineTwoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTikWordShareLineTwoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a parent given, the inflated root joins that parent.
    return ViewDataBinding.<LayoutTikWordShareLineTwoNormalBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_normal, root, attachToRoot, component);
  }

  public static LayoutTikWordShareLineTwoNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTikWordShareLineTwoNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of layout_tik_word_share_line_two_normal for the cast to succeed.
    return (LayoutTikWordShareLineTwoNormalBinding)bind(component, view, R.layout.layout_tik_word_share_line_two_normal);
  }
}
