/*
 * Holds typed references to the views of the daily_follow_result_activity_v11 layout, together
 * with the DailyFollowResultBeanV11 that feeds them, and offers static factories that either
 * inflate that layout or attach to a view already inflated from it. The factory overloads without
 * a component pass the default component from DataBindingUtil to the overloads that take one. Both
 * routes end in ViewDataBinding's inflateInternal or bind with the same layout id. The concrete
 * subclass supplies setBean and decides which views the bean drives. This class only stores the
 * views handed to its constructor and returns the current bean through getBean.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.comui.ExpandableLinearLayout;
import com.velberia.comui.ObservableScrollView;
import com.velberia.comui.weiget.GradientView;
import com.velberia.situationaldialogues.DailyFollowResultBeanV11;

/**
 * Abstract, so instances come only from the inflate and bind factories below, which return the
 * concrete subclass chosen for this layout id.
 */
public abstract class DailyFollowResultActivityV11Binding extends ViewDataBinding {
  public final BackView backView;

  public final ImageView bannerImage;

  public final TextView bannerSubtitle;

  public final TextView bannerTitle;

  public final CardView bannerView;

  public final TextView beatNum;

  public final GradientLinearLayout biliListTittle;

  public final ProgressBar bookSortProgressbar;

  public final RelativeLayout bookSortProgressbarRl;

  public final ImageView btIcon;

  public final ObservableScrollView contentScrollView;

  public final GradientView exchangeCoverView;

  public final GradientView exchangeCoverViewWord;

  public final ExpandableLinearLayout expandLL;

  public final ExpandableLinearLayout expandLLWord;

  public final RelativeLayout expandLlRoot;

  public final StylableRelativeLayoutWithLine goChangeTextView;

  public final ImageView ivBack;

  public final TextView loadText;

  public final RelativeLayout netLayout;

  public final LinearLayout rankView;

  public final TextView score;

  public final TextView shareBt;

  public final LinearLayout showAllLL;

  public final LinearLayout showAllLLWord;

  public final TextView subTitle;

  public final StylableLinearLayout tipsLayout;

  public final TextView tipsTitle;

  public final RelativeLayout viewIcon;

  public final StylableLinearLayout viewRecordLayout;

  public final StatusBarHolder viewStatusBarHolder;

  public final StylableLinearLayout wordLayout;

  public final TextView wordTipsTitle;

  public final TextView wordTitle;

  public final View ydAlertNetwork;

  @Bindable
  protected DailyFollowResultBeanV11 mBean;

  /**
   * Stores each located view unchanged in a final field. Many parameters share a type, such as
   * TextView or RelativeLayout, so a caller that swaps two of them still compiles and silently
   * wires the wrong view. _localFieldCount tells the base class how many observable child objects
   * it must track.
   */
  protected DailyFollowResultActivityV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount, BackView backView, ImageView bannerImage, TextView bannerSubtitle,
      TextView bannerTitle, CardView bannerView, TextView beatNum, GradientLinearLayout biliListTittle,
      ProgressBar bookSortProgressbar, RelativeLayout bookSortProgressbarRl, ImageView btIcon,
      ObservableScrollView contentScrollView, GradientView exchangeCoverView,
      GradientView exchangeCoverViewWord, ExpandableLinearLayout expandLL,
      ExpandableLinearLayout expandLLWord, RelativeLayout expandLlRoot,
      StylableRelativeLayoutWithLine goChangeTextView, ImageView ivBack, TextView loadText,
      RelativeLayout netLayout, LinearLayout rankView, TextView score, TextView shareBt,
      LinearLayout showAllLL, LinearLayout showAllLLWord, TextView subTitle,
      StylableLinearLayout tipsLayout, TextView tipsTitle, RelativeLayout viewIcon,
      StylableLinearLayout viewRecordLayout, StatusBarHolder viewStatusBarHolder,
      StylableLinearLayout wordLayout, TextView wordTipsTitle, TextView wordTitle, View ydAlertNetwork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.bannerImage = bannerImage;
    this.bannerSubtitle = bannerSubtitle;
    this.bannerTitle = bannerTitle;
    this.bannerView = bannerView;
    this.beatNum = beatNum;
    this.biliListTittle = biliListTittle;
    this.bookSortProgressbar = bookSortProgressbar;
    this.bookSortProgressbarRl = bookSortProgressbarRl;
    this.btIcon = btIcon;
    this.contentScrollView = contentScrollView;
    this.exchangeCoverView = exchangeCoverView;
    this.exchangeCoverViewWord = exchangeCoverViewWord;
    this.expandLL = expandLL;
    this.expandLLWord = expandLLWord;
    this.expandLlRoot = expandLlRoot;
    this.goChangeTextView = goChangeTextView;
    this.ivBack = ivBack;
    this.loadText = loadText;
    this.netLayout = netLayout;
    this.rankView = rankView;
    this.score = score;
    this.shareBt = shareBt;
    this.showAllLL = showAllLL;
    this.showAllLLWord = showAllLLWord;
    this.subTitle = subTitle;
    this.tipsLayout = tipsLayout;
    this.tipsTitle = tipsTitle;
    this.viewIcon = viewIcon;
    this.viewRecordLayout = viewRecordLayout;
    this.viewStatusBarHolder = viewStatusBarHolder;
    this.wordLayout = wordLayout;
    this.wordTipsTitle = wordTipsTitle;
    this.wordTitle = wordTitle;
    this.ydAlertNetwork = ydAlertNetwork;
  }

  /**
   * The subclass in this document stores the bean, raises a dirty bit and requests a rebind;
   * nothing in this class reacts to the bean on its own.
   */
  public abstract void setBean(DailyFollowResultBeanV11 Bean);

  public DailyFollowResultBeanV11 getBean() {
    return mBean;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout params for the layout's top view.
   */
  public static DailyFollowResultActivityV11Binding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id fixes which layout is inflated, and the generic argument to inflateInternal
   * types the result so no cast is needed here.
   */
  @Deprecated
  public static DailyFollowResultActivityV11Binding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<DailyFollowResultActivityV11Binding>inflateInternal(inflater, R.layout.daily_follow_result_activity_v11, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  public static DailyFollowResultActivityV11Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyFollowResultActivityV11Binding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<DailyFollowResultActivityV11Binding>inflateInternal(inflater, R.layout.daily_follow_result_activity_v11, null, false, component);
  }

  /**
   * For a layout that is already inflated; the view passed in should be the root of a
   * daily_follow_result_activity_v11 tree.
   */
  public static DailyFollowResultActivityV11Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyFollowResultActivityV11Binding bind(View view, Object component) {
    // The base bind returns a general ViewDataBinding for the given layout id, hence the cast to
    // this type.
    return (DailyFollowResultActivityV11Binding)bind(component, view, R.layout.daily_follow_result_activity_v11);
  }
}
