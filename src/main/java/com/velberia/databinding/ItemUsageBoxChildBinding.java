/*
 * Binds the item_usage_box_child layout to a typed object holding a content container, an example
 * container and a hyperlink text view. It declares no data variables, so it only offers typed view
 * access. Inflation passes the layout id to ViewDataBinding.inflateInternal, and bind wraps a view
 * that already exists. The overloads without a component fill in DataBindingUtil's default
 * component first.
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
import com.velberia.comui.HyperLinkTextView;

public abstract class ItemUsageBoxChildBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llExample;

  /**
   * Typed as HyperLinkTextView rather than a plain TextView, so its own methods are reachable
   * without a cast.
   */
  @NonNull
  public final HyperLinkTextView tvBadExa;

  protected ItemUsageBoxChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent, LinearLayout llExample, HyperLinkTextView tvBadExa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.llExample = llExample;
    this.tvBadExa = tvBadExa;
  }

  @NonNull
  public static ItemUsageBoxChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUsageBoxChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_usage_box_child and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemUsageBoxChildBinding>inflateInternal(inflater, R.layout.item_usage_box_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUsageBoxChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUsageBoxChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false return a detached view that the caller must place.
    return ViewDataBinding.<ItemUsageBoxChildBinding>inflateInternal(inflater, R.layout.item_usage_box_child, null, false, component);
  }

  public static ItemUsageBoxChildBinding bind(@NonNull View view) {
    // Adds the default component before binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUsageBoxChildBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for views from item_usage_box_child, because bind resolves the binding class by
    // that layout id.
    return (ItemUsageBoxChildBinding)bind(component, view, R.layout.item_usage_box_child);
  }
}
