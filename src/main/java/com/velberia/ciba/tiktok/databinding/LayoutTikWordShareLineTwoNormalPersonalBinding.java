/*
 * Exposes four LinearLayout views of layout layout_tik_word_share_line_two_normal_personal as
 * public final fields and holds no bindable variable. Its fields and overloads match those of
 * LayoutTikWordShareLineTwoNormalBinding but point at this layout id. The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads ViewDataBinding.bind. Those without a
 * component argument pass DataBindingUtil.getDefaultComponent().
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

public abstract class LayoutTikWordShareLineTwoNormalPersonalBinding extends ViewDataBinding {
  public final LinearLayout llCopyLink;

  public final LinearLayout llDownload;

  public final LinearLayout llReport;

  public final LinearLayout llUnlike;

  /**
   * Stores the four views in parameter order, so the subclass must pass them in exactly this
   * order.
   */
  protected LayoutTikWordShareLineTwoNormalPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCopyLink, LinearLayout llDownload,
      LinearLayout llReport, LinearLayout llUnlike) {
    // _localFieldCount is the number of observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.llCopyLink = llCopyLink;
    this.llDownload = llDownload;
    this.llReport = llReport;
    this.llUnlike = llUnlike;
  }

  @NonNull
  public static LayoutTikWordShareLineTwoNormalPersonalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTikWordShareLineTwoNormalPersonalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false return an unattached root view for the caller to add.
    return ViewDataBinding.<LayoutTikWordShareLineTwoNormalPersonalBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_normal_personal, null, false, component);
  }

  @NonNull
  public static LayoutTikWordShareLineTwoNormalPersonalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTikWordShareLineTwoNormalPersonalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When a parent is given with attachToRoot true, the inflated root is added to it.
    return ViewDataBinding.<LayoutTikWordShareLineTwoNormalPersonalBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_normal_personal, root, attachToRoot, component);
  }

  public static LayoutTikWordShareLineTwoNormalPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTikWordShareLineTwoNormalPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view that is the root of layout_tik_word_share_line_two_normal_personal;
    // otherwise the cast fails.
    return (LayoutTikWordShareLineTwoNormalPersonalBinding)bind(component, view, R.layout.layout_tik_word_share_line_two_normal_personal);
  }
}
