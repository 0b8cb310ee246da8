/*
 * Wraps the layout_guide_page_1 layout and exposes its ImageView as iv1, with static factories to
 * get an instance. Every inflate overload passes that layout id to
 * ViewDataBinding.inflateInternal, and bind wraps an existing tree. Any overload without a
 * component argument uses DataBindingUtil.getDefaultComponent(). iv1 is final and assigned once in
 * the constructor.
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

public abstract class LayoutGuidePage1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView iv1;

  protected LayoutGuidePage1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
  }

  @NonNull
  public static LayoutGuidePage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGuidePage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added under root, which may be null; the result is
    // cast to this type.
    return ViewDataBinding.<LayoutGuidePage1Binding>inflateInternal(inflater, R.layout.layout_guide_page_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGuidePage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGuidePage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used and nothing is attached, so the returned root carries no container layout
    // parameters.
    return ViewDataBinding.<LayoutGuidePage1Binding>inflateInternal(inflater, R.layout.layout_guide_page_1, null, false, component);
  }

  public static LayoutGuidePage1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGuidePage1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class wraps the view, and the outcome is cast to this
    // type.
    return (LayoutGuidePage1Binding)bind(component, view, R.layout.layout_guide_page_1);
  }
}
