/*
 * Abstract binding for a layout exposing one AppCompatTextView, tvTitle, which the subclass
 * supplies after finding it among the inflated views.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemNewDetailTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvTitle;

  protected ItemNewDetailTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }
}
