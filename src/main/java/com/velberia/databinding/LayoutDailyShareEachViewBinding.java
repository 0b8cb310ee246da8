package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.layout_daily_share_each_view; each view field is a view with an id in that layout.
 */
public abstract class LayoutDailyShareEachViewBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the bindings array, so the layout must hold an ImageView with this id.
   */
  @NonNull
  public final ImageView ivShareImg;

  @NonNull
  public final TextView tvNoLogin;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0. The views arrive
   * already cast from the bindings array.
   */
  protected LayoutDailyShareEachViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivShareImg, TextView tvNoLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShareImg = ivShareImg;
    this.tvNoLogin = tvNoLogin;
  }

  /**
   * The view is added to root only when attachToRoot is true. With a null root, the layout params
   * of the root element are not resolved.
   */
  @NonNull
  public static LayoutDailyShareEachViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDailyShareEachViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDailyShareEachViewBinding>inflateInternal(inflater, R.layout.layout_daily_share_each_view, root, attachToRoot, component);
  }

  /**
   * Same as a null root with attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static LayoutDailyShareEachViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDailyShareEachViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDailyShareEachViewBinding>inflateInternal(inflater, R.layout.layout_daily_share_each_view, null, false, component);
  }

  /**
   * The view must be the root of layout_daily_share_each_view, inflated without this binding.
   */
  @NonNull
  public static LayoutDailyShareEachViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDailyShareEachViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_daily_share_each_view.
    return (LayoutDailyShareEachViewBinding)bind(component, view, R.layout.layout_daily_share_each_view);
  }
}
