/*
 * Exposes the item_reading_word_symbol_item layout through one final field holding its
 * SymbolTextView. A binding comes from inflate, which builds the view tree from the layout
 * resource via ViewDataBinding.inflateInternal, or from bind, which wraps a view already inflated
 * from the same layout. The overloads without a component parameter use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms that take it.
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

public abstract class ItemReadingWordSymbolItemBinding extends ViewDataBinding {
  @NonNull
  public final SymbolTextView tvSymbol;

  /**
   * Protected, so outside code gets a binding only through the static factories. tvSymbol is final
   * and non-null for the binding's whole life.
   */
  protected ItemReadingWordSymbolItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SymbolTextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSymbol = tvSymbol;
  }

  @NonNull
  public static ItemReadingWordSymbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordSymbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordSymbolItemBinding>inflateInternal(inflater, R.layout.item_reading_word_symbol_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordSymbolItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false, because the overload it calls
    // passes those values to inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordSymbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordSymbolItemBinding>inflateInternal(inflater, R.layout.item_reading_word_symbol_item, null, false, component);
  }

  public static ItemReadingWordSymbolItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadingWordSymbolItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemReadingWordSymbolItemBinding)bind(component, view, R.layout.item_reading_word_symbol_item);
  }
}
