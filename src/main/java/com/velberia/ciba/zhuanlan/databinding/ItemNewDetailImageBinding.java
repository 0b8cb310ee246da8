/*
 * Exposes the single ImageView of one layout as a final field that subclasses supply once through
 * the constructor.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemNewDetailImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  protected ItemNewDetailImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
  }
}
