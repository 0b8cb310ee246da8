/*
 * Abstract binding for the item_longman_usage_box layout, holding an llExpr LinearLayout and a
 * heading HyperLinkTextView that the subclass locates before construction. The inflate overloads
 * reach ViewDataBinding.inflateInternal with this layout id, and bind casts the binding for an
 * existing view. Overloads without a component argument use DataBindingUtil's default component.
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

public abstract class ItemLongmanUsageBoxBinding extends ViewDataBinding {
  /**
   * Both fields are final and non-null, filled once from the subclass's mapped slots 2 and 1.
   */
  @NonNull
  public final LinearLayout llExpr;

  @NonNull
  public final HyperLinkTextView tvHeading;

  protected ItemLongmanUsageBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llExpr, HyperLinkTextView tvHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llExpr = llExpr;
    this.tvHeading = tvHeading;
  }

  @NonNull
  public static ItemLongmanUsageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; root may be null when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_longman_usage_box, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemLongmanUsageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanUsageBoxBinding>inflateInternal(inflater, R.layout.item_longman_usage_box, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanUsageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_longman_usage_box, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemLongmanUsageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ItemLongmanUsageBoxBinding>inflateInternal(inflater, R.layout.item_longman_usage_box, null, false, component);
  }

  public static ItemLongmanUsageBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemLongmanUsageBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from item_longman_usage_box, because the cast assumes that
    // layout.
    return (ItemLongmanUsageBoxBinding)bind(component, view, R.layout.item_longman_usage_box);
  }
}
