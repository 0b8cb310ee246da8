/*
 * Holds public final references to the views of one layout, so callers can reach each view as a
 * typed field instead of looking it up. The class is abstract: a subclass finds the views in the
 * inflated tree and passes them in through the protected constructor, which assigns each field
 * once. Nothing here inflates a layout, binds data or changes a view. Because the fields are
 * final, a caller can read them at any time after construction but cannot swap a view for another
 * one.
 */
package com.velberia.proofread.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityEnProofreadMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomEditLayout;

  @NonNull
  public final LinearLayoutCompat bottomSheet;

  @NonNull
  public final UIButton btnAllCopy;

  @NonNull
  public final TextView btnAllReplace;

  @NonNull
  public final AppCompatTextView btnBottomCopy;

  @NonNull
  public final UIButton btnEditAgain;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final UIButton btnProofread;

  @NonNull
  public final UIButton btnProofreadAgain;

  /**
   * This is the only field typed as an editable text widget; the text-showing fields around it are
   * TextView or AppCompatTextView.
   */
  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final LinearLayoutCompat layoutBottomKeyboardHide;

  @NonNull
  public final ConstraintLayout layoutBottomKeyboardShow;

  @NonNull
  public final LinearLayoutCompat layoutBottomProofreadFinish;

  @NonNull
  public final LinearLayoutCompat layoutHaveResult;

  @NonNull
  public final FrameLayout layoutHide;

  @NonNull
  public final LinearLayoutCompat layoutNoResult;

  @NonNull
  public final LinearLayoutCompat layoutTypeSelect;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final CoordinatorLayout resultView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumDown;

  @NonNull
  public final TextView tvType;

  /**
   * Arguments are matched by position, not by name. A subclass that swaps two views of the same
   * type still compiles but mis-wires them, for example the two ConstraintLayouts bottomEditLayout
   * and layoutBottomKeyboardShow, or any two of the five TextViews. _localFieldCount is passed on
   * unchanged to ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected ActivityEnProofreadMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomEditLayout, LinearLayoutCompat bottomSheet, UIButton btnAllCopy,
      TextView btnAllReplace, AppCompatTextView btnBottomCopy, UIButton btnEditAgain,
      TextView btnOk, UIButton btnProofread, UIButton btnProofreadAgain,
      AppCompatEditText etContent, LinearLayoutCompat layoutBottomKeyboardHide,
      ConstraintLayout layoutBottomKeyboardShow, LinearLayoutCompat layoutBottomProofreadFinish,
      LinearLayoutCompat layoutHaveResult, FrameLayout layoutHide,
      LinearLayoutCompat layoutNoResult, LinearLayoutCompat layoutTypeSelect,
      RecyclerView resultRecyclerView, CoordinatorLayout resultView, ScrollView scrollView,
      TitleBar titleBar, TextView tvNum, TextView tvNumDown, TextView tvType) {
    // The call to super must come first, as Java requires; it records the root view and the
    // binding component before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each reference is stored as passed. Nothing checks the @NonNull promise, so a null from the
    // subclass only shows up when a caller first uses that field.
    this.bottomEditLayout = bottomEditLayout;
    this.bottomSheet = bottomSheet;
    this.btnAllCopy = btnAllCopy;
    this.btnAllReplace = btnAllReplace;
    this.btnBottomCopy = btnBottomCopy;
    this.btnEditAgain = btnEditAgain;
    this.btnOk = btnOk;
    this.btnProofread = btnProofread;
    this.btnProofreadAgain = btnProofreadAgain;
    this.etContent = etContent;
    this.layoutBottomKeyboardHide = layoutBottomKeyboardHide;
    this.layoutBottomKeyboardShow = layoutBottomKeyboardShow;
    this.layoutBottomProofreadFinish = layoutBottomProofreadFinish;
    this.layoutHaveResult = layoutHaveResult;
    this.layoutHide = layoutHide;
    this.layoutNoResult = layoutNoResult;
    this.layoutTypeSelect = layoutTypeSelect;
    this.resultRecyclerView = resultRecyclerView;
    this.resultView = resultView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvNum = tvNum;
    this.tvNumDown = tvNumDown;
    this.tvType = tvType;
  }
}
