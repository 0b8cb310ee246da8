/*
 * Exposes the bind info item layout through an abstract binding that holds a UIButton, three
 * TextViews, a RelativeLayout and a plain View as public final fields fixed at construction.
 * Static inflate methods build the layout from R.layout.bind_info_item_layout, optionally under a
 * parent. The bind methods wrap an existing root. Each overload without a component argument
 * passes DataBindingUtil's default component to its deprecated counterpart.
 */
package com.velberia.databinding;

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
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class BindInfoItemLayoutBinding extends ViewDataBinding {
  public final UIButton bindBt;

  public final TextView bindInfoTv;

  public final TextView bindTypeName;

  public final TextView currentTypeTips;

  public final RelativeLayout rigthRl;

  /**
   * Declared as a bare View, so only View methods apply to it without a cast.
   */
  public final View spitLine;

  /**
   * The three TextView parameters sit next to each other, so passing them in the wrong order still
   * compiles and silently swaps the fields.
   */
  protected BindInfoItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton bindBt, TextView bindInfoTv, TextView bindTypeName, TextView currentTypeTips,
      RelativeLayout rigthRl, View spitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindBt = bindBt;
    this.bindInfoTv = bindInfoTv;
    this.bindTypeName = bindTypeName;
    this.currentTypeTips = currentTypeTips;
    this.rigthRl = rigthRl;
    this.spitLine = spitLine;
  }

  @NonNull
  public static BindInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component; the four-argument overload does the actual inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<BindInfoItemLayoutBinding>inflateInternal(inflater, R.layout.bind_info_item_layout, parent, attachToParent, component);
  }

  @NonNull
  public static BindInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout parameters from a container.
    return ViewDataBinding.<BindInfoItemLayoutBinding>inflateInternal(inflater, R.layout.bind_info_item_layout, null, false, component);
  }

  @NonNull
  public static BindInfoItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindInfoItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of R.layout.bind_info_item_layout; the binding found for that id
    // is cast to this type.
    return (BindInfoItemLayoutBinding)bind(component, view, R.layout.bind_info_item_layout);
  }
}
