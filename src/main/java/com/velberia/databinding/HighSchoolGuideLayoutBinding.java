/*
 * Base binding for a high school guide layout that exposes a next button, a checkbox area, a grid
 * and a start checkbox. A subclass constructor passes in the views, including a title bar and two
 * text views. This constructor stores four of them and forwards the component, root and field
 * count to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class HighSchoolGuideLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnStepOneNext;

  @NonNull
  public final LinearLayout checkboxArea;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final CheckBox startCheckbox;

  protected HighSchoolGuideLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnStepOneNext, LinearLayout checkboxArea, GridLayout gridLayout,
      TitleBar titleBar, CheckBox startCheckbox, TextView tvDesc, TextView tvStepOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStepOneNext = btnStepOneNext;
    this.checkboxArea = checkboxArea;
    this.gridLayout = gridLayout;
    this.startCheckbox = startCheckbox;
  }
}
