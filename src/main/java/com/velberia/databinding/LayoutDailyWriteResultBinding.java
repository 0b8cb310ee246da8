/*
 * Holds the result screen's views as public final fields: the analysis label group, the back and
 * feedback icons, a scrolling detail area, the error and loading views, and text and icon pairs
 * for each section. The protected constructor sets each field once from views a subclass has
 * already found in the layout. Nothing here reads or changes them afterwards.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.tag.LabelViewGroup;

public abstract class LayoutDailyWriteResultBinding extends ViewDataBinding {
  @NonNull
  public final LabelViewGroup analysisLabel;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final ScrollView detailRl;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ImageView feedIv;

  @NonNull
  public final ImageView imAnalysis;

  @NonNull
  public final ImageView imMyPractice;

  @NonNull
  public final ImageView imTodayLearn;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvContentEn;

  @NonNull
  public final TextView tvMyPractice;

  @NonNull
  public final TextView tvTodayLearn;

  /**
   * Order matters because many arguments share a type. The four ImageViews from feedIv to
   * imTodayLearn are one example: swapped arguments would compile but bind the wrong view to a
   * field.
   */
  protected LayoutDailyWriteResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LabelViewGroup analysisLabel, RelativeLayout errorFrame,
      ImageView btnBack, LinearLayout contentLl, ScrollView detailRl, ImageView errorIcon,
      RelativeLayout errorLayout, ImageView feedIv, ImageView imAnalysis, ImageView imMyPractice,
      ImageView imTodayLearn, TextView loadingMsg, LinearLayout myPracticeLl,
      RelativeLayout myPracticeRl, TextView tvAnalysis, TextView tvContentEn, TextView tvMyPractice,
      TextView tvTitle, TextView tvTodayLearn) {
    // Only the binding component, the root and the observed-field count go upward; the views stay
    // in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.analysisLabel = analysisLabel;
    this.btnBack = btnBack;
    this.contentLl = contentLl;
    this.detailRl = detailRl;
    this.errorLayout = errorLayout;
    this.feedIv = feedIv;
    this.imAnalysis = imAnalysis;
    this.imMyPractice = imMyPractice;
    this.imTodayLearn = imTodayLearn;
    this.loadingMsg = loadingMsg;
    this.tvAnalysis = tvAnalysis;
    this.tvContentEn = tvContentEn;
    this.tvMyPractice = tvMyPractice;
    this.tvTodayLearn = tvTodayLearn;
  }
}
