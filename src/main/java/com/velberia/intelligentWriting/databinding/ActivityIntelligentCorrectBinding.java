/*
 * Abstract holder of final references to the views of an intelligent correction screen. It covers
 * an editable text field, a RecyclerView of results, buttons, a bottom sheet, layout groups named
 * for result, no-result and keyboard-shown or keyboard-hidden states, and several counters and
 * labels. The constructor stores each of the 28 views it receives in the field of the same name,
 * so every passed view can be reached from the binding.
 */
package com.velberia.intelligentWriting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityIntelligentCorrectBinding extends ViewDataBinding {
  /**
   * bottomEditLayout, layoutBottomKeyboardHide and layoutBottomKeyboardShow are all
   * ConstraintLayouts, so only their names tell them apart when arguments are passed.
   */
  @NonNull
  public final ConstraintLayout bottomEditLayout;

  @NonNull
  public final LinearLayoutCompat bottomSheet;

  @NonNull
  public final UIButton btCorrect;

  @NonNull
  public final UIButton btSave;

  @NonNull
  public final UIButton btnAllCopy;

  @NonNull
  public final TextView btnAllReplace;

  @NonNull
  public final AppCompatTextView btnBottomCopy;

  @NonNull
  public final UIButton btnCorrectAgain;

  @NonNull
  public final UIButton btnEditAgain;

  @NonNull
  public final TextView btnOk;

  /**
   * etContent, an AppCompatEditText, is the only editable view held here.
   */
  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayoutCompat layoutBottomCorrectFinish;

  @NonNull
  public final ConstraintLayout layoutBottomKeyboardHide;

  @NonNull
  public final ConstraintLayout layoutBottomKeyboardShow;

  @NonNull
  public final LinearLayoutCompat layoutHaveResult;

  /**
   * layoutHide is the only FrameLayout among the fields.
   */
  @NonNull
  public final FrameLayout layoutHide;

  @NonNull
  public final LinearLayoutCompat layoutNoResult;

  @NonNull
  public final LinearLayoutCompat layoutTypeSelect;

  @NonNull
  public final LinearLayoutCompat llTopic;

  /**
   * resultRecyclerView, resultView (a CoordinatorLayout) and scrollView (a NestedScrollView) are
   * the list and scrolling containers this binding exposes.
   */
  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final CoordinatorLayout resultView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumDown;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvType;

  /**
   * Every parameter is kept. Many share a type: six LinearLayoutCompat, six TextView, five
   * UIButton and three ConstraintLayout. A subclass that passes them in the wrong order would
   * still compile and would bind views to the wrong fields.
   */
  protected ActivityIntelligentCorrectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomEditLayout, LinearLayoutCompat bottomSheet,
      UIButton btCorrect, UIButton btSave, UIButton btnAllCopy, TextView btnAllReplace,
      AppCompatTextView btnBottomCopy, UIButton btnCorrectAgain, UIButton btnEditAgain,
      TextView btnOk, AppCompatEditText etContent, ImageView ivArrow,
      LinearLayoutCompat layoutBottomCorrectFinish, ConstraintLayout layoutBottomKeyboardHide,
      ConstraintLayout layoutBottomKeyboardShow, LinearLayoutCompat layoutHaveResult,
      FrameLayout layoutHide, LinearLayoutCompat layoutNoResult,
      LinearLayoutCompat layoutTypeSelect, LinearLayoutCompat llTopic,
      RecyclerView resultRecyclerView, CoordinatorLayout resultView, NestedScrollView scrollView,
      TitleBar titleBar, TextView tvNum, TextView tvNumDown, TextView tvTopic, TextView tvType) {
    // _localFieldCount goes through to ViewDataBinding, which uses it as the number of observable
    // fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomEditLayout = bottomEditLayout;
    this.bottomSheet = bottomSheet;
    this.btCorrect = btCorrect;
    this.btSave = btSave;
    this.btnAllCopy = btnAllCopy;
    this.btnAllReplace = btnAllReplace;
    this.btnBottomCopy = btnBottomCopy;
    this.btnCorrectAgain = btnCorrectAgain;
    this.btnEditAgain = btnEditAgain;
    this.btnOk = btnOk;
    this.etContent = etContent;
    this.ivArrow = ivArrow;
    this.layoutBottomCorrectFinish = layoutBottomCorrectFinish;
    this.layoutBottomKeyboardHide = layoutBottomKeyboardHide;
    this.layoutBottomKeyboardShow = layoutBottomKeyboardShow;
    this.layoutHaveResult = layoutHaveResult;
    this.layoutHide = layoutHide;
    this.layoutNoResult = layoutNoResult;
    this.layoutTypeSelect = layoutTypeSelect;
    this.llTopic = llTopic;
    this.resultRecyclerView = resultRecyclerView;
    this.resultView = resultView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvNum = tvNum;
    this.tvNumDown = tvNumDown;
    this.tvTopic = tvTopic;
    this.tvType = tvType;
  }
}
