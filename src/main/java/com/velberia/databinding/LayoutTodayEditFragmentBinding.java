/*
 * Gives the today edit fragment direct access to its upload button, its editable text field, two
 * TextViews and a RelativeLayout container. Each is fixed once by the protected constructor.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class LayoutTodayEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnStartUpload;

  @NonNull
  public final RelativeLayout learnLl;

  @NonNull
  public final TextView limitTv;

  @NonNull
  public final TextView practiceZhTv;

  @NonNull
  public final EditText siSearchText;

  /**
   * limitTv and practiceZhTv are both TextViews, so swapping them still compiles. The order here
   * decides which view each field holds.
   */
  protected LayoutTodayEditFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnStartUpload, RelativeLayout learnLl, TextView limitTv,
      TextView practiceZhTv, EditText siSearchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartUpload = btnStartUpload;
    this.learnLl = learnLl;
    this.limitTv = limitTv;
    this.practiceZhTv = practiceZhTv;
    this.siSearchText = siSearchText;
  }
}
