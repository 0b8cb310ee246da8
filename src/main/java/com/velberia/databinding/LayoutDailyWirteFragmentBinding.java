/*
 * Holds the daily writing fragment's buttons, containers and text views as public final fields, so
 * fragment code reaches them directly instead of searching the view tree. The values are fixed
 * once by the protected constructor. A subclass calls it with the views it resolved from the
 * layout.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class LayoutDailyWirteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnAnalysis;

  @NonNull
  public final UIButton btnSubmit;

  @NonNull
  public final LinearLayout contantRl;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final LinearLayout learnDetailLl;

  @NonNull
  public final LinearLayout learnLl;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final LinearLayout myPracticeLl;

  @NonNull
  public final TextView myPracticeTv;

  @NonNull
  public final LinearLayout practiceChangIv;

  @NonNull
  public final LinearLayout practiceLl;

  @NonNull
  public final TextView practiceZhTv;

  @NonNull
  public final TextView tvSubmitTips;

  /**
   * Arguments must come in exactly this order. Several share a type, so a swap would still
   * compile; learnLl and practiceLl, for example, are both LinearLayout.
   */
  protected LayoutDailyWirteFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnAnalysis, UIButton btnSubmit, LinearLayout contantRl,
      ImageView errorIcon, RelativeLayout errorLayout, LinearLayout learnDetailLl,
      LinearLayout learnLl, TextView loadingMsg, LinearLayout myPracticeLl, TextView myPracticeTv,
      LinearLayout practiceChangIv, LinearLayout practiceLl, TextView practiceZhTv,
      RelativeLayout progressBar, TextView tvSubmitTips) {
    // The base class gets only the binding component, the root and the count of observed fields.
    // Everything after that is a plain assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnalysis = btnAnalysis;
    this.btnSubmit = btnSubmit;
    this.contantRl = contantRl;
    this.errorLayout = errorLayout;
    this.learnDetailLl = learnDetailLl;
    this.learnLl = learnLl;
    this.loadingMsg = loadingMsg;
    this.myPracticeLl = myPracticeLl;
    this.myPracticeTv = myPracticeTv;
    this.practiceChangIv = practiceChangIv;
    this.practiceLl = practiceLl;
    this.practiceZhTv = practiceZhTv;
    this.tvSubmitTips = tvSubmitTips;
  }
}
