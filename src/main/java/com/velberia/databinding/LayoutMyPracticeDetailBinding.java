/*
 * Exposes the two TextViews of the practice detail item as public fields, each set once by the
 * constructor.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutMyPracticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMyPracticeEn;

  @NonNull
  public final TextView tvMyPracticeZh;

  /**
   * Both arguments are TextViews, so swapping them compiles but exchanges the fields.
   */
  protected LayoutMyPracticeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvMyPracticeEn, TextView tvMyPracticeZh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMyPracticeEn = tvMyPracticeEn;
    this.tvMyPracticeZh = tvMyPracticeZh;
  }
}
