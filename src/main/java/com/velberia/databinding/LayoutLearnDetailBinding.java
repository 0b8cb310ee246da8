/*
 * Exposes the learn detail item's label and two text lines as public TextView fields, each set
 * once by the constructor.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutLearnDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelTv;

  @NonNull
  public final TextView lernEnTv;

  @NonNull
  public final TextView lernZhTv;

  /**
   * All three arguments are TextViews, so their order alone decides which field gets which view.
   */
  protected LayoutLearnDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelTv, TextView lernEnTv, TextView lernZhTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelTv = labelTv;
    this.lernEnTv = lernEnTv;
    this.lernZhTv = lernZhTv;
  }
}
