/*
 * Gives typed access to twelve views of the item_reading_word layout: a word label, two symbol
 * rows each with an image button, a SymbolTextView and a text view, the containers around them, a
 * meaning container and a shadow image. It declares no bindable variables, so nothing is pushed
 * into these views here, and callers fill them directly through the public fields. The static
 * inflate and bind overloads all resolve that layout id through ViewDataBinding, and those without
 * a component argument forward DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.SymbolTextView;

public abstract class ItemReadingWordBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ivEnSymbol;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final ImageButton ivUsSymbol;

  @NonNull
  public final LinearLayout layoutEnSymbol;

  @NonNull
  public final LinearLayout layoutMean;

  @NonNull
  public final LinearLayout layoutSymbol;

  @NonNull
  public final LinearLayout layoutUsSymbol;

  @NonNull
  public final SymbolTextView tvEnSymbol;

  @NonNull
  public final TextView tvEnText;

  @NonNull
  public final SymbolTextView tvUsSymbol;

  @NonNull
  public final TextView tvUsText;

  @NonNull
  public final TextView tvWord;

  /**
   * The subclass supplies every view in this parameter order, and each one is stored in the field
   * of the same name.
   */
  protected ItemReadingWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ivEnSymbol, ImageView ivShadow, ImageButton ivUsSymbol,
      LinearLayout layoutEnSymbol, LinearLayout layoutMean, LinearLayout layoutSymbol,
      LinearLayout layoutUsSymbol, SymbolTextView tvEnSymbol, TextView tvEnText,
      SymbolTextView tvUsSymbol, TextView tvUsText, TextView tvWord) {
    // Must run before the field assignments, as Java requires the superclass constructor to come
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEnSymbol = ivEnSymbol;
    this.ivShadow = ivShadow;
    this.ivUsSymbol = ivUsSymbol;
    this.layoutEnSymbol = layoutEnSymbol;
    this.layoutMean = layoutMean;
    this.layoutSymbol = layoutSymbol;
    this.layoutUsSymbol = layoutUsSymbol;
    this.tvEnSymbol = tvEnSymbol;
    this.tvEnText = tvEnText;
    this.tvUsSymbol = tvUsSymbol;
    this.tvUsText = tvUsText;
    this.tvWord = tvWord;
  }

  @NonNull
  public static ItemReadingWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemReadingWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent as in LayoutInflater.inflate, and the view is added to it only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemReadingWordBinding>inflateInternal(inflater, R.layout.item_reading_word, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemReadingWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<ItemReadingWordBinding>inflateInternal(inflater, R.layout.item_reading_word, null, false, component);
  }

  public static ItemReadingWordBinding bind(@NonNull View view) {
    // Use this on a view already inflated from item_reading_word to obtain its binding without
    // inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemReadingWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from item_reading_word.
    return (ItemReadingWordBinding)bind(component, view, R.layout.item_reading_word);
  }
}
