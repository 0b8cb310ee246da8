/*
 * Gives typed access to the flowLayout and llLijuItem views of the new_liju_layout resource, plus
 * static factories that inflate it or bind to an existing view. Overloads without a component read
 * DataBindingUtil's default component and call the deprecated overloads. Those pass the layout id
 * to ViewDataBinding, which builds the concrete binding that fills both final fields.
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

public abstract class NewLijuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final KTagFlowLayout flowLayout;

  @NonNull
  public final LinearLayout llLijuItem;

  protected NewLijuLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull KTagFlowLayout flowLayout, @NonNull LinearLayout llLijuItem) {
    // NewLijuLayoutBindingImpl passes 0 as the local field count, so the base class tracks no
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.llLijuItem = llLijuItem;
  }

  @NonNull
  public static NewLijuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null and is forwarded as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewLijuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters; only attachToRoot true also adds the inflated
    // view to it.
    return ViewDataBinding.<NewLijuLayoutBinding>inflateInternal(inflater, R.layout.new_liju_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NewLijuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewLijuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent leaves the root view detached and without container layout
    // parameters.
    return ViewDataBinding.<NewLijuLayoutBinding>inflateInternal(inflater, R.layout.new_liju_layout, null, false, component);
  }

  public static NewLijuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewLijuLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the cast is valid only for a view inflated from
    // new_liju_layout.
    return (NewLijuLayoutBinding)bind(component, view, R.layout.new_liju_layout);
  }
}
