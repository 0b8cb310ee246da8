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
 * Binding for R.layout.item_identity_result_derived; each view field is a view with an id in that layout.
 */
public abstract class ItemIdentityResultDerivedBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * tvSubContent comes before tvSubTitle. A subclass must pass its views in that order, since both
   * are TextViews and a swap would still compile.
   */
  protected ItemIdentityResultDerivedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSubContent, TextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubContent = tvSubContent;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public static ItemIdentityResultDerivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set on DataBindingUtil as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultDerivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the layout params for the inflated root view. It becomes the parent only if
    // attachToRoot is true.
    return ViewDataBinding.<ItemIdentityResultDerivedBinding>inflateInternal(inflater, R.layout.item_identity_result_derived, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdentityResultDerivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultDerivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, nothing is attached and the XML root's layout params go unresolved.
    return ViewDataBinding.<ItemIdentityResultDerivedBinding>inflateInternal(inflater, R.layout.item_identity_result_derived, null, false, component);
  }

  @NonNull
  public static ItemIdentityResultDerivedBinding bind(@NonNull View view) {
    // Works only on a view inflated from item_identity_result_derived.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultDerivedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_identity_result_derived.
    return (ItemIdentityResultDerivedBinding)bind(component, view, R.layout.item_identity_result_derived);
  }
}
