/*
 * Binds item_longman_symbol to a typed object whose one exposed view is tvSymbol, a
 * SymbolTextView. Inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_longman_symbol, and bind overloads end in ViewDataBinding.bind with that id. The
 * overloads without a component argument fill in DataBindingUtil's default component, which is
 * null unless set earlier.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.SymbolTextView;

public abstract class ItemLongmanSymbolBinding extends ViewDataBinding {
  @NonNull
  public final SymbolTextView tvSymbol;

  /**
   * The concrete subclass finds tvSymbol in the inflated layout and hands it in.
   */
  protected ItemLongmanSymbolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SymbolTextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSymbol = tvSymbol;
  }

  @NonNull
  public static ItemLongmanSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the inflated view layout parameters; attachToRoot decides whether it is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanSymbolBinding>inflateInternal(inflater, R.layout.item_longman_symbol, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is detached and must be added to a container before it is
    // shown.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanSymbolBinding>inflateInternal(inflater, R.layout.item_longman_symbol, null, false, component);
  }

  public static ItemLongmanSymbolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanSymbolBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_longman_symbol, or the lookup will not give this type and the
    // cast fails.
    return (ItemLongmanSymbolBinding)bind(component, view, R.layout.item_longman_symbol);
  }
}
