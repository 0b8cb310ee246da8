/*
 * Base binding for a toast layout; it receives a text view but keeps no field for it, so callers
 * cannot reach that view through the binding.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutToastBinding extends ViewDataBinding {
  protected LayoutToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView toastText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
