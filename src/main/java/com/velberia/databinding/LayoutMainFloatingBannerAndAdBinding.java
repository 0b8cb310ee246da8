/*
 * Exposes the two ImageViews of the layout_main_floating_banner_and_ad layout as ivClose and
 * ivImg. It provides the static entry points that inflate the layout or bind an existing view of
 * it. Overloads without a component fill in DataBindingUtil's default component and delegate to
 * deprecated overloads that give ViewDataBinding the layout id. ViewDataBinding then builds the
 * concrete subclass, whose constructor hands the found views to the protected constructor here.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutMainFloatingBannerAndAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  /**
   * The view arguments arrive already looked up from the inflated hierarchy, so the public fields
   * are set once and never change afterwards.
   */
  protected LayoutMainFloatingBannerAndAdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, ImageView ivImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivImg = ivImg;
  }

  @NonNull
  public static LayoutMainFloatingBannerAndAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainFloatingBannerAndAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new layout is added to root, but the binding still wraps the
    // inflated layout rather than root itself.
    return ViewDataBinding.<LayoutMainFloatingBannerAndAdBinding>inflateInternal(inflater, R.layout.layout_main_floating_banner_and_ad, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainFloatingBannerAndAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainFloatingBannerAndAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMainFloatingBannerAndAdBinding>inflateInternal(inflater, R.layout.layout_main_floating_banner_and_ad, null, false, component);
  }

  public static LayoutMainFloatingBannerAndAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainFloatingBannerAndAdBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from this layout, because the layout id decides which binding class
    // is built for it.
    return (LayoutMainFloatingBannerAndAdBinding)bind(component, view, R.layout.layout_main_floating_banner_and_ad);
  }
}
