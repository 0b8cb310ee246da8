package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.layout_main_simple_mean; each view field is a view with an id in that layout.
 */
public abstract class LayoutMainSimpleMeanBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCx;

  @NonNull
  public final AppCompatTextView tvMean;

  /**
   * _localFieldCount counts the observable fields the binding tracks. The concrete binding passes
   * 0.
   */
  protected LayoutMainSimpleMeanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCx, AppCompatTextView tvMean) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCx = tvCx;
    this.tvMean = tvMean;
  }

  /**
   * attachToRoot true adds the inflated layout to root. With false, a non-null root only supplies
   * layout params.
   */
  @NonNull
  public static LayoutMainSimpleMeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainSimpleMeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMainSimpleMeanBinding>inflateInternal(inflater, R.layout.layout_main_simple_mean, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's layout_ attributes apply only after it is added to a
   * container.
   */
  @NonNull
  public static LayoutMainSimpleMeanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainSimpleMeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMainSimpleMeanBinding>inflateInternal(inflater, R.layout.layout_main_simple_mean, null, false, component);
  }

  /**
   * The view must be the root of a layout_main_simple_mean inflation. The default component may be
   * null.
   */
  @NonNull
  public static LayoutMainSimpleMeanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainSimpleMeanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_main_simple_mean.
    return (LayoutMainSimpleMeanBinding)bind(component, view, R.layout.layout_main_simple_mean);
  }
}
