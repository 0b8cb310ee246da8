package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.translate_exchange_layout; each view field is a view with an id in that layout.
 */
public abstract class TranslateExchangeLayoutBinding extends ViewDataBinding {
  /**
   * This is the view with id rootView, held in slot 1, and not the layout root that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The subclass passes 0 for _localFieldCount because no field in this layout is observed.
   */
  protected TranslateExchangeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  @NonNull
  public static TranslateExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TranslateExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the tree stays detached.
    return ViewDataBinding.<TranslateExchangeLayoutBinding>inflateInternal(inflater, R.layout.translate_exchange_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TranslateExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TranslateExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from one.
    return ViewDataBinding.<TranslateExchangeLayoutBinding>inflateInternal(inflater, R.layout.translate_exchange_layout, null, false, component);
  }

  @NonNull
  public static TranslateExchangeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TranslateExchangeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from translate_exchange_layout.
    return (TranslateExchangeLayoutBinding)bind(component, view, R.layout.translate_exchange_layout);
  }
}
