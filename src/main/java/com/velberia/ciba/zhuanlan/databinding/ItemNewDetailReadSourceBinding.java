/*
 * Exposes one TextView of a layout as a final field that subclasses supply once through the
 * constructor.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemNewDetailReadSourceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvReadSource;

  protected ItemNewDetailReadSourceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvReadSource) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReadSource = tvReadSource;
  }
}
