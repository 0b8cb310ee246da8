package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.ui_rigth_small_image_ad_layout; each view field is a view with an id in that layout.
 */
public abstract class UiRigthSmallImageAdLayoutBinding extends ViewDataBinding {
  /**
   * The layout has no views with ids, so there are no view fields and only the root is held.
   */
  protected UiRigthSmallImageAdLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UiRigthSmallImageAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiRigthSmallImageAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiRigthSmallImageAdLayoutBinding>inflateInternal(inflater, R.layout.ui_rigth_small_image_ad_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UiRigthSmallImageAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params wait until the view is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiRigthSmallImageAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiRigthSmallImageAdLayoutBinding>inflateInternal(inflater, R.layout.ui_rigth_small_image_ad_layout, null, false, component);
  }

  @NonNull
  public static UiRigthSmallImageAdLayoutBinding bind(@NonNull View view) {
    // Only works on a view inflated from ui_rigth_small_image_ad_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiRigthSmallImageAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ui_rigth_small_image_ad_layout.
    return (UiRigthSmallImageAdLayoutBinding)bind(component, view, R.layout.ui_rigth_small_image_ad_layout);
  }
}
