/*
 * Abstract binding for a layout with four option text views; a subclass resolves the views and
 * passes them in, and the final fields then stay fixed for the binding's life.
 */
package com.velberia.wordPractice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutQuestion8Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption3;

  @NonNull
  public final TextView tvOption4;

  /**
   * Views are assigned by position, so the first TextView argument becomes tvOption1 and the
   * fourth becomes tvOption4.
   */
  protected LayoutQuestion8Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvOption1, TextView tvOption2, TextView tvOption3, TextView tvOption4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
    this.tvOption4 = tvOption4;
  }
}
