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
 * Binding for R.layout.item_main_simple; each view field is a view with an id in that layout.
 */
public abstract class ItemMainSimpleBinding extends ViewDataBinding {
  /**
   * Filled from a view found by the tvExplain id.
   */
  @NonNull
  public final TextView tvExplain;

  /**
   * Filled from a view found by the tvWord id.
   */
  @NonNull
  public final TextView tvWord;

  /**
   * The two text views are passed in the order explain, then word.
   */
  protected ItemMainSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvExplain, TextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvExplain = tvExplain;
    this.tvWord = tvWord;
  }

  @NonNull
  public static ItemMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ItemMainSimpleBinding>inflateInternal(inflater, R.layout.item_main_simple, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the inflated view is not attached to anything.
    return ViewDataBinding.<ItemMainSimpleBinding>inflateInternal(inflater, R.layout.item_main_simple, null, false, component);
  }

  @NonNull
  public static ItemMainSimpleBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_simple.
    return (ItemMainSimpleBinding)bind(component, view, R.layout.item_main_simple);
  }
}
