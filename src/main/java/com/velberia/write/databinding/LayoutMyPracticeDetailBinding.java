package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.abs; each view field is a view with an id in that layout.
 */
public abstract class LayoutMyPracticeDetailBinding extends ViewDataBinding {
  /**
   * Filled from the view with this id in abs.
   */
  @NonNull
  public final TextView tvMyPracticeEn;

  @NonNull
  public final TextView tvMyPracticeZh;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete binding
   * passes 0.
   */
  protected LayoutMyPracticeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvMyPracticeEn, TextView tvMyPracticeZh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMyPracticeEn = tvMyPracticeEn;
    this.tvMyPracticeZh = tvMyPracticeZh;
  }

  @NonNull
  public static LayoutMyPracticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component kept by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMyPracticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<LayoutMyPracticeDetailBinding>inflateInternal(inflater, R.layout.abs, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMyPracticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMyPracticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMyPracticeDetailBinding>inflateInternal(inflater, R.layout.abs, null, false, component);
  }

  @NonNull
  public static LayoutMyPracticeDetailBinding bind(@NonNull View view) {
    // Uses the same default component as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMyPracticeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from abs.
    return (LayoutMyPracticeDetailBinding)bind(component, view, R.layout.abs);
  }
}
