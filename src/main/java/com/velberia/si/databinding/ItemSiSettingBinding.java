package com.velberia.si.databinding;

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
 * Binding for R.layout.a9w; each view field is a view with an id in that layout.
 */
public abstract class ItemSiSettingBinding extends ViewDataBinding {
  /**
   * Both fields are set once in the constructor. The layout needs TextViews with these ids, or the
   * subclass cast fails.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * The layout has no variables, so this binding only exposes views. The subclass passes 0 for
   * _localFieldCount.
   */
  protected ItemSiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ItemSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given and attachToRoot is false, root only supplies layout parameters and the
    // view is not added.
    return ViewDataBinding.<ItemSiSettingBinding>inflateInternal(inflater, R.layout.a9w, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached.
    return ViewDataBinding.<ItemSiSettingBinding>inflateInternal(inflater, R.layout.a9w, null, false, component);
  }

  @NonNull
  public static ItemSiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a9w.
    return (ItemSiSettingBinding)bind(component, view, R.layout.a9w);
  }
}
