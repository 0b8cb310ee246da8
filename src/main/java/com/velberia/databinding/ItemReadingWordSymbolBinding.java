/*
 * Wraps the item_reading_word_symbol layout, whose only exposed view is a RecyclerView held in a
 * final field. The inflate overloads create a new view tree from that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to an existing one. Each form
 * without a component argument supplies DataBindingUtil.getDefaultComponent() and forwards to its
 * deprecated counterpart.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public abstract class ItemReadingWordSymbolBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The RecyclerView passed here is the object callers reach through recyclerView, so adapters and
   * layout managers are set on it directly.
   */
  protected ItemReadingWordSymbolBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ItemReadingWordSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A RecyclerView adapter creating item views must pass false for attachToRoot and let the list
    // attach the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordSymbolBinding>inflateInternal(inflater, R.layout.item_reading_word_symbol, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordSymbolBinding>inflateInternal(inflater, R.layout.item_reading_word_symbol, null, false, component);
  }

  public static ItemReadingWordSymbolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadingWordSymbolBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReadingWordSymbolBinding)bind(component, view, R.layout.item_reading_word_symbol);
  }
}
