/*
 * Gives typed access to the item_reading_word_symbol_message layout, which holds a message
 * TextView and a SymbolTextView. Creation goes through ViewDataBinding. The inflate overloads
 * inflate R.layout.item_reading_word_symbol_message via inflateInternal, and bind adopts a root
 * already inflated from that layout. Overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent() before forwarding.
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
import com.velberia.comui.SymbolTextView;

public abstract class ItemReadingWordSymbolMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final SymbolTextView tvSymbol;

  /**
   * Both views arrive as constructor arguments and go into final fields. A subclass must resolve
   * both before calling this, and neither can be swapped later.
   */
  protected ItemReadingWordSymbolMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvMessage, SymbolTextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
    this.tvSymbol = tvSymbol;
  }

  @NonNull
  public static ItemReadingWordSymbolMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordSymbolMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. In that case attachToRoot has no effect and the inflated view comes back
    // without a parent.
    return ViewDataBinding.<ItemReadingWordSymbolMessageBinding>inflateInternal(inflater, R.layout.item_reading_word_symbol_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordSymbolMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordSymbolMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordSymbolMessageBinding>inflateInternal(inflater, R.layout.item_reading_word_symbol_message, null, false, component);
  }

  public static ItemReadingWordSymbolMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadingWordSymbolMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, hence the cast to this layout's type.
    return (ItemReadingWordSymbolMessageBinding)bind(component, view, R.layout.item_reading_word_symbol_message);
  }
}
