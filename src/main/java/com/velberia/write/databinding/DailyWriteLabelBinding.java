/*
 * Abstract data-binding base for a layout with a single MarkTextView, exposed as label; the
 * constructor passes the binding component, root and observable-field count to ViewDataBinding.
 */
package com.velberia.write.databinding;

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
