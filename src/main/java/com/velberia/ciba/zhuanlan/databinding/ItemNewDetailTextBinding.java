/*
 * Abstract binding for a layout that exposes a single HyperLinkTextView, ydContent, which the
 * subclass passes in after locating it among the inflated views.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.comui.HyperLinkTextView;

public abstract class ItemNewDetailTextBinding extends ViewDataBinding {
  @NonNull
  public final HyperLinkTextView ydContent;

  protected ItemNewDetailTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HyperLinkTextView ydContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ydContent = ydContent;
  }
}
