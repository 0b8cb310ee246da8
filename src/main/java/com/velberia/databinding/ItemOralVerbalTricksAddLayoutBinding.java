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
 * Binding for R.layout.item_oral_verbal_tricks_add_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemOralVerbalTricksAddLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnVerbalTricksAdd;

  protected ItemOralVerbalTricksAddLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnVerbalTricksAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerbalTricksAdd = btnVerbalTricksAdd;
  }

  @NonNull
  public static ItemOralVerbalTricksAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component; the component-taking overloads are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralVerbalTricksAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, which may be null.
    return ViewDataBinding.<ItemOralVerbalTricksAddLayoutBinding>inflateInternal(inflater, R.layout.item_oral_verbal_tricks_add_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOralVerbalTricksAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralVerbalTricksAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, layout params from a parent are not applied.
    return ViewDataBinding.<ItemOralVerbalTricksAddLayoutBinding>inflateInternal(inflater, R.layout.item_oral_verbal_tricks_add_layout, null, false, component);
  }

  @NonNull
  public static ItemOralVerbalTricksAddLayoutBinding bind(@NonNull View view) {
    // The view must already be inflated from this layout for bind to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralVerbalTricksAddLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_oral_verbal_tricks_add_layout.
    return (ItemOralVerbalTricksAddLayoutBinding)bind(component, view, R.layout.item_oral_verbal_tricks_add_layout);
  }
}
