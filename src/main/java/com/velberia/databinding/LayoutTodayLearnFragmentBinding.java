/*
 * Exposes the today learn fragment's two LinearLayout containers as public fields, each set once
 * by the constructor.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutTodayLearnFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout learnDetailLl;

  @NonNull
  public final LinearLayout learnLl;

  /**
   * Both arguments are LinearLayouts, so their order alone decides which field gets which view.
   */
  protected LayoutTodayLearnFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout learnDetailLl, LinearLayout learnLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.learnDetailLl = learnDetailLl;
    this.learnLl = learnLl;
  }
}
