/*
 * Holds the label layout's only view, a MarkTextView, as a public field so that code can reach it
 * through the binding without a view lookup.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView;

public abstract class DailyWriteLabelBinding extends ViewDataBinding {
  @NonNull
  public final MarkTextView label;

  protected DailyWriteLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarkTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
