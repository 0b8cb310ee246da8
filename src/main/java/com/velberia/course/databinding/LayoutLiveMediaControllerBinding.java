package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.layout_live_media_controller; each view field is a view with an id in that layout.
 */
public abstract class LayoutLiveMediaControllerBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so it always refers to the view found at inflation.
   */
  @NonNull
  public final ImageView ivFullScreen;

  /**
   * The Impl passes slot 1 here, which it casts to ImageView; the layout's ivFullScreen must be an
   * ImageView.
   */
  protected LayoutLiveMediaControllerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFullScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFullScreen = ivFullScreen;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the inflated view is added to
   * root.
   */
  @NonNull
  public static LayoutLiveMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveMediaControllerBinding>inflateInternal(inflater, R.layout.layout_live_media_controller, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against any container.
   */
  @NonNull
  public static LayoutLiveMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveMediaControllerBinding>inflateInternal(inflater, R.layout.layout_live_media_controller, null, false, component);
  }

  /**
   * The view must be the root of a layout_live_media_controller inflation.
   */
  @NonNull
  public static LayoutLiveMediaControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveMediaControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_live_media_controller.
    return (LayoutLiveMediaControllerBinding)bind(component, view, R.layout.layout_live_media_controller);
  }
}
