/*
 * Abstract data-binding base for a fragment layout; it declares no public view fields, so code
 * holding this type reaches the views only through the ViewDataBinding base, for example its root.
 */
package com.velberia.write.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class LayoutDailyWirteFragmentBinding extends ViewDataBinding {
  /**
   * Subclasses supply the mapped views in this parameter order after inflating the layout.
   */
  protected LayoutDailyWirteFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnLearning1, UIButton btnLearning2,
      LinearLayout btnWriteItemStartLearning, ImageView ivWriteItemIcon,
      RelativeLayout layoutDetail, LinearLayout layoutEmpty, LinearLayout layoutLearning,
      TextView tvLearning1ZH, LinearLayout layoutLearningDetail, TextView tvWriteItemDate,
      LinearLayout tvLearningDetailLabelContainer, LinearLayout tvWriteItemLabel,
      TextView tvWriteItemDesc, RelativeLayout tvWriteItemTitle, TextView tvWriteItemType) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
