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
 * Binding for R.layout.fragment_simple_try_infinite_buy; each view field is a view with an id in that layout.
 */
public abstract class FragmentSimpleTryInfiniteBuyBinding extends ViewDataBinding {
  /**
   * The only view with an id in this layout.
   */
  @NonNull
  public final LinearLayout llToAll;

  protected FragmentSimpleTryInfiniteBuyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llToAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llToAll = llToAll;
  }

  @NonNull
  public static FragmentSimpleTryInfiniteBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleTryInfiniteBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With root null the root view's
    // layout_* attributes have no parent to resolve against.
    return ViewDataBinding.<FragmentSimpleTryInfiniteBuyBinding>inflateInternal(inflater, R.layout.fragment_simple_try_infinite_buy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSimpleTryInfiniteBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleTryInfiniteBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned unattached and its root layout_* attributes are
    // not applied.
    return ViewDataBinding.<FragmentSimpleTryInfiniteBuyBinding>inflateInternal(inflater, R.layout.fragment_simple_try_infinite_buy, null, false, component);
  }

  @NonNull
  public static FragmentSimpleTryInfiniteBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through untouched, and the non-deprecated overloads supply the default
   * one.
   */
  @NonNull
  @Deprecated
  public static FragmentSimpleTryInfiniteBuyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_simple_try_infinite_buy.
    return (FragmentSimpleTryInfiniteBuyBinding)bind(component, view, R.layout.fragment_simple_try_infinite_buy);
  }
}
