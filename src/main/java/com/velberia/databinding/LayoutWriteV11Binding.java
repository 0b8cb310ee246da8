/*
 * Holds the writing screen's views as public final fields, so screen code reaches them without
 * view lookups. These include a ViewPager for its pages and the nested DailyWriteTipsBinding for
 * the included tips layout. The protected constructor fixes each one from views a subclass has
 * resolved, and nothing here changes them afterwards.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class LayoutWriteV11Binding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView dateEnTv;

  @NonNull
  public final TextView dateZhTv;

  @NonNull
  public final TextView dateZhTv1;

  @NonNull
  public final TextView dateZhTv2;

  @NonNull
  public final TextView dateZhTv3;

  @NonNull
  public final TextView dateZhTv4;

  @NonNull
  public final RelativeLayout detailRl;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ImageView feedBackIv;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final ViewPager mpullToRefreshViewpager;

  @NonNull
  public final TextView myPracticeCountTv;

  /**
   * This field is a whole binding, not a view; the tips layout's own root is reached through
   * tipsLayout.getRoot().
   */
  @NonNull
  public final DailyWriteTipsBinding tipsLayout;

  @NonNull
  public final ImageView topBgIm;

  /**
   * Five date TextViews, dateZhTv through dateZhTv4, come in a row of the same type. Their order
   * alone decides which field gets which view.
   */
  protected LayoutWriteV11Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomLl, ImageView btnBack, TextView dateEnTv, LinearLayout dateEnTvLl,
      TextView dateZhTv, TextView dateZhTv1, TextView dateZhTv2, TextView dateZhTv3,
      TextView dateZhTv4, RelativeLayout detailRl, ImageView errorIconFix,
      RelativeLayout errorLayout, ImageView feedBackIv, TextView loadingMsg,
      ViewPager mpullToRefreshViewpager, TextView myPracticeCountTv, LinearLayout myPracticeCountTvLl,
      DailyWriteTipsBinding tipsLayout, RelativeLayout topBgCl, ImageView topBgIm,
      TextView totalPracticeCountTv) {
    // Only the binding component, the root and the observed-field count go to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dateEnTv = dateEnTv;
    this.dateZhTv = dateZhTv;
    this.dateZhTv1 = dateZhTv1;
    this.dateZhTv2 = dateZhTv2;
    this.dateZhTv3 = dateZhTv3;
    this.dateZhTv4 = dateZhTv4;
    this.detailRl = detailRl;
    this.errorLayout = errorLayout;
    this.feedBackIv = feedBackIv;
    this.loadingMsg = loadingMsg;
    this.mpullToRefreshViewpager = mpullToRefreshViewpager;
    this.myPracticeCountTv = myPracticeCountTv;
    this.tipsLayout = tipsLayout;
    this.topBgIm = topBgIm;
  }
}
