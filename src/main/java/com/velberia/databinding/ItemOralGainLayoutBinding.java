/*
 * Declares the binding for the gain item layout, which holds two bindable strings, strong and
 * content, with getters. The concrete subclass implements the setters. All inflate and bind
 * overloads resolve through ViewDataBinding with R.layout.item_oral_gain_layout. Overloads without
 * a component use DataBindingUtil's default one.
 */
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

public abstract class ItemOralGainLayoutBinding extends ViewDataBinding {
  @Bindable
  protected String mStrong;

  @Bindable
  protected String mContent;

  protected ItemOralGainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setStrong(@Nullable String strong);

  @Nullable
  public String getStrong() {
    return mStrong;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static ItemOralGainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the view to root and only borrowing root's layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralGainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOralGainLayoutBinding>inflateInternal(inflater, R.layout.item_oral_gain_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOralGainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralGainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attach gives a parentless view that the caller must place.
    return ViewDataBinding.<ItemOralGainLayoutBinding>inflateInternal(inflater, R.layout.item_oral_gain_layout, null, false, component);
  }

  @NonNull
  public static ItemOralGainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralGainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the cast assumes it came from item_oral_gain_layout.
    return (ItemOralGainLayoutBinding)bind(component, view, R.layout.item_oral_gain_layout);
  }
}
