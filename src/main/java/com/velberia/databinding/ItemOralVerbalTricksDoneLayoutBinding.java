package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_oral_verbal_tricks_done_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemOralVerbalTricksDoneLayoutBinding extends ViewDataBinding {
  @Bindable
  protected String mContent;

  protected ItemOralVerbalTricksDoneLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete class stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    // This returns the last value given to setContent, or null before any call.
    return mContent;
  }

  @NonNull
  public static ItemOralVerbalTricksDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component; the overloads that take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralVerbalTricksDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, which may be null.
    return ViewDataBinding.<ItemOralVerbalTricksDoneLayoutBinding>inflateInternal(inflater, R.layout.item_oral_verbal_tricks_done_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOralVerbalTricksDoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralVerbalTricksDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, layout params from a parent are not applied.
    return ViewDataBinding.<ItemOralVerbalTricksDoneLayoutBinding>inflateInternal(inflater, R.layout.item_oral_verbal_tricks_done_layout, null, false, component);
  }

  @NonNull
  public static ItemOralVerbalTricksDoneLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralVerbalTricksDoneLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_oral_verbal_tricks_done_layout.
    return (ItemOralVerbalTricksDoneLayoutBinding)bind(component, view, R.layout.item_oral_verbal_tricks_done_layout);
  }
}
