/*
 * Abstract data-binding base for a small layout of three TextViews exposed as labelTv, lernEnTv
 * and lernZhTv; subclasses pass the views mapped from the inflated tree to the constructor.
 */
package com.velberia.write.databinding;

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

  protected LayoutLearnDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelTv, TextView lernEnTv, TextView lernZhTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelTv = labelTv;
    this.lernEnTv = lernEnTv;
    this.lernZhTv = lernZhTv;
  }
}
