/*
 * Holds the two named views of the layout_new_ce_base layout, a KTagFlowLayout and a LinearLayout,
 * and offers inflate and bind entry points. Each entry point resolves to that one layout resource;
 * the shorter overloads supply DataBindingUtil's default component and delegate to the longer
 * ones.
 */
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
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;

public abstract class LayoutNewCeBaseBinding extends ViewDataBinding {
  @NonNull
  public final KTagFlowLayout flowLayout;

  @NonNull
  public final LinearLayout llEcContent;

  /**
   * Both views are stored as final references and must be passed in this order.
   */
  protected LayoutNewCeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KTagFlowLayout flowLayout, LinearLayout llEcContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.llEcContent = llEcContent;
  }

  @NonNull
  public static LayoutNewCeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNewCeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNewCeBaseBinding>inflateInternal(inflater, R.layout.layout_new_ce_base, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewCeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNewCeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<LayoutNewCeBaseBinding>inflateInternal(inflater, R.layout.layout_new_ce_base, null, false, component);
  }

  public static LayoutNewCeBaseBinding bind(@NonNull View view) {
    // Wraps a view already inflated from layout_new_ce_base.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewCeBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNewCeBaseBinding)bind(component, view, R.layout.layout_new_ce_base);
  }
}
