package com.velberia.databinding;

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
 * Binding for R.layout.identity_rate_item_layout; each view field is a view with an id in that layout.
 */
public abstract class IdentityRateItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView perTv;

  @NonNull
  public final View signVw;

  @NonNull
  public final TextView titleTv;

  /**
   * Views arrive in slot order; signVw is a plain View, so any view type at that id fits.
   */
  protected IdentityRateItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView perTv, View signVw, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.perTv = perTv;
    this.signVw = signVw;
    this.titleTv = titleTv;
  }

  @NonNull
  public static IdentityRateItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityRateItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout params but the view is not added.
    return ViewDataBinding.<IdentityRateItemLayoutBinding>inflateInternal(inflater, R.layout.identity_rate_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityRateItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityRateItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and has no parent layout params.
    return ViewDataBinding.<IdentityRateItemLayoutBinding>inflateInternal(inflater, R.layout.identity_rate_item_layout, null, false, component);
  }

  @NonNull
  public static IdentityRateItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityRateItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from identity_rate_item_layout.
    return (IdentityRateItemLayoutBinding)bind(component, view, R.layout.identity_rate_item_layout);
  }
}
