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
 * Binding for R.layout.item_identity_result_big_data_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemIdentityResultBigDataLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  /**
   * Views arrive already found and cast by the subclass. _localFieldCount is how many observable
   * fields it tracks.
   */
  protected ItemIdentityResultBigDataLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
  }

  @NonNull
  public static ItemIdentityResultBigDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set on DataBindingUtil as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultBigDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated root view. The view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemIdentityResultBigDataLayoutBinding>inflateInternal(inflater, R.layout.item_identity_result_big_data_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdentityResultBigDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultBigDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the XML root's layout params have no ViewGroup to resolve against, and
    // nothing is attached.
    return ViewDataBinding.<ItemIdentityResultBigDataLayoutBinding>inflateInternal(inflater, R.layout.item_identity_result_big_data_layout, null, false, component);
  }

  @NonNull
  public static ItemIdentityResultBigDataLayoutBinding bind(@NonNull View view) {
    // The view must come from this layout, or the cast in the overload fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultBigDataLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_identity_result_big_data_layout.
    return (ItemIdentityResultBigDataLayoutBinding)bind(component, view, R.layout.item_identity_result_big_data_layout);
  }
}
