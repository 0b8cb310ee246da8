/*
 * Base binding for a glossary list item that holds a CheckBox and three AppCompatTextViews for
 * word, symbol and meaning. The constructor stores each view in a final public field and forwards
 * the component, root and local field count to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAddGlossaryListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final AppCompatTextView tvMean;

  @NonNull
  public final AppCompatTextView tvSymbol;

  @NonNull
  public final AppCompatTextView tvWord;

  protected ItemAddGlossaryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, AppCompatTextView tvMean, AppCompatTextView tvSymbol, AppCompatTextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.tvMean = tvMean;
    this.tvSymbol = tvSymbol;
    this.tvWord = tvWord;
  }
}
