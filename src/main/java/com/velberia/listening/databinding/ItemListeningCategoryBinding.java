/*
 * Abstract binding base exposing one non-null TextView, assigned once in the constructor and
 * subclassed by ItemListeningCategoryBindingImpl.
 */
package com.velberia.listening.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemListeningCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvListeningCategoryTag;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding; the subclass passes 0.
   */
  protected ItemListeningCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvListeningCategoryTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvListeningCategoryTag = tvListeningCategoryTag;
  }
}
