/*
 * Exposes the single TextView of the item_new_detail_read_source layout and builds bindings for
 * that layout, either by inflating it or by wrapping a view already inflated from it. Overloads
 * without a component look up DataBindingUtil's default component and delegate to the deprecated
 * overloads, which hand R.layout.item_new_detail_read_source to ViewDataBinding.
 */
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

public abstract class ItemNewDetailReadSourceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvReadSource;

  /**
   * The subclass calls this after locating the views; tvReadSource is stored once and the
   * remaining arguments go straight to ViewDataBinding.
   */
  protected ItemNewDetailReadSourceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvReadSource) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReadSource = tvReadSource;
  }

  @NonNull
  public static ItemNewDetailReadSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The attach choice belongs to the caller: true adds the inflated view to root, false leaves
    // it detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailReadSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewDetailReadSourceBinding>inflateInternal(inflater, R.layout.item_new_detail_read_source, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewDetailReadSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailReadSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the new view detached with no parent-derived layout
    // params, so the caller adds it to a hierarchy itself.
    return ViewDataBinding.<ItemNewDetailReadSourceBinding>inflateInternal(inflater, R.layout.item_new_detail_read_source, null, false, component);
  }

  public static ItemNewDetailReadSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewDetailReadSourceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the library builds the matching binding for view.
    return (ItemNewDetailReadSourceBinding)bind(component, view, R.layout.item_new_detail_read_source);
  }
}
