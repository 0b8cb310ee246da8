/*
 * Gives typed access to the single text view of the item_reading_word_message layout and declares
 * no bindable variables, so callers set its text directly. The static inflate overloads create the
 * layout, while bind wraps an existing view; every path resolves the item_reading_word_message
 * layout id through ViewDataBinding, and those without a component argument use DataBindingUtil's
 * default component.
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

public abstract class ItemReadingWordMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvText;

  /**
   * The subclass passes the text view it located in the inflated layout.
   */
  protected ItemReadingWordMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
  }

  @NonNull
  public static ItemReadingWordMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemReadingWordMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent as in LayoutInflater.inflate, and the view is attached only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemReadingWordMessageBinding>inflateInternal(inflater, R.layout.item_reading_word_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemReadingWordMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must place the returned root view itself.
    return ViewDataBinding.<ItemReadingWordMessageBinding>inflateInternal(inflater, R.layout.item_reading_word_message, null, false, component);
  }

  public static ItemReadingWordMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemReadingWordMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from item_reading_word_message.
    return (ItemReadingWordMessageBinding)bind(component, view, R.layout.item_reading_word_message);
  }
}
