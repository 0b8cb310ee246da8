/*
 * Exposes a CardView and an ImageView of one layout as final fields, and offers static inflate
 * helpers that build the binding from that layout without a parent.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemNewDetailBusinessBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivImage;

  protected ItemNewDetailBusinessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivImage = ivImage;
  }
  @NonNull
  public static ItemNewDetailBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the DataBindingUtil default component. The overload below inflates with no parent and
    // attachToParent false, so the caller must add the binding's root to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemNewDetailBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemNewDetailBusinessBinding>inflateInternal(inflater, R.layout.a7b, null, false, component);
  }
}
