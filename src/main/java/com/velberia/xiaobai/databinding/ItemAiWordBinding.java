/*
 * Abstract data-binding base for a layout holding one TextView, tvContent, which the generated
 * subclass supplies from its mapped views.
 */
package com.velberia.xiaobai.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAiWordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  protected ItemAiWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }
}
