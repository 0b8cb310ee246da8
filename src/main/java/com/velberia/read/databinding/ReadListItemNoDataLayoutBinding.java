/*
 * Keeps no view fields: the constructor only hands the root view, binding component and local
 * field count to ViewDataBinding.
 */
package com.velberia.read.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReadListItemNoDataLayoutBinding extends ViewDataBinding {
  protected ReadListItemNoDataLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imNoData, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
