package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.read_list_item; each view field is a view with an id in that layout.
 */
public abstract class ReadListItemBinding extends ViewDataBinding {
  /**
   * The layout exposes no views with ids, so only the component, root and local field count are
   * passed.
   */
  protected ReadListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component from DataBindingUtil. If attachToRoot is true, the view is added to
   * root.
   */
  @NonNull
  public static ReadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component. The other inflate overloads delegate here.
   */
  @NonNull
  @Deprecated
  public static ReadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReadListItemBinding>inflateInternal(inflater, R.layout.read_list_item, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so layout_ attributes on the root view are not applied.
   */
  @NonNull
  public static ReadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReadListItemBinding>inflateInternal(inflater, R.layout.read_list_item, null, false, component);
  }

  /**
   * Binds an already inflated read_list_item view using the default component.
   */
  @NonNull
  public static ReadListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from read_list_item.
    return (ReadListItemBinding)bind(component, view, R.layout.read_list_item);
  }
}
