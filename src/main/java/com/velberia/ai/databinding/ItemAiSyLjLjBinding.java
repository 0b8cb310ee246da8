package com.velberia.ai.databinding;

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
 * Binding for R.layout.a1h; each view field is a view with an id in that layout.
 */
public abstract class ItemAiSyLjLjBinding extends ViewDataBinding {
  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  protected ItemAiSyLjLjBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv3, TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here. The subclass passes slot 1 of its bindings array as tv3 and slot 2 as tv4.
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  /**
   * Inflates a1h. The root argument supplies layout params, and attachToRoot true also adds the
   * view to root.
   */
  @NonNull
  public static ItemAiSyLjLjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyLjLjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiSyLjLjBinding>inflateInternal(inflater, R.layout.a1h, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attach, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static ItemAiSyLjLjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyLjLjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiSyLjLjBinding>inflateInternal(inflater, R.layout.a1h, null, false, component);
  }

  /**
   * Uses the default DataBindingComponent held by DataBindingUtil.
   */
  @NonNull
  public static ItemAiSyLjLjBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyLjLjBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1h.
    return (ItemAiSyLjLjBinding)bind(component, view, R.layout.a1h);
  }
}
