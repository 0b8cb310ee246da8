package com.velberia.si.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.am2; each view field is a view with an id in that layout.
 */
public abstract class PopSiSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlFeedBack;

  @NonNull
  public final TextView tvFontBig;

  @NonNull
  public final TextView tvFontSystem;

  @NonNull
  public final TextView tvModeMerge;

  @NonNull
  public final TextView tvModeSplit;

  /**
   * The subclass passes 0 for _localFieldCount because am2 binds no observable fields.
   */
  protected PopSiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlFeedBack, TextView tvFontBig, TextView tvFontSystem, TextView tvModeMerge,
      TextView tvModeSplit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlFeedBack = rlFeedBack;
    this.tvFontBig = tvFontBig;
    this.tvFontSystem = tvFontSystem;
    this.tvModeMerge = tvModeMerge;
    this.tvModeSplit = tvModeSplit;
  }

  @NonNull
  public static PopSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params even when attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static PopSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopSiSettingBinding>inflateInternal(inflater, R.layout.am2, root, attachToRoot, component);
  }

  @NonNull
  public static PopSiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root tag's layout_ attributes are ignored, so the size must be set when
    // the view is added.
    return ViewDataBinding.<PopSiSettingBinding>inflateInternal(inflater, R.layout.am2, null, false, component);
  }

  /**
   * view must be the root of a view inflated from am2.
   */
  @NonNull
  public static PopSiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from am2.
    return (PopSiSettingBinding)bind(component, view, R.layout.am2);
  }
}
