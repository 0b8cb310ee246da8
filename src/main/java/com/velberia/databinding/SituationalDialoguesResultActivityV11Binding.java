/*
 * Binds the situational_dialogues_result_activity_v11 layout: it keeps typed, final references to
 * its views and one bindable SituationalDialoguesResultBeanV11 variable. Instances come from
 * static factories that either inflate the layout through ViewDataBinding.inflateInternal or
 * attach to an existing root view through ViewDataBinding.bind, both with
 * R.layout.situational_dialogues_result_activity_v11. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The view fields are set once in the constructor. The bean
 * is read through getBean, and setBean is left abstract, so this class declares how the variable
 * is exposed without storing it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11;

/**
 * Abstract: setBean has no body here, so a concrete subclass must exist before any factory can
 * return an instance.
 */
public abstract class SituationalDialoguesResultActivityV11Binding extends ViewDataBinding {
  /**
   * Each view field is final and filled from the matching constructor argument, so callers read
   * views directly without lookups.
   */
  @NonNull
  public final BackView backView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerSubtitle;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final CardView bannerView;

  @NonNull
  public final TextView beatNum;

  @NonNull
  public final GradientLinearLayout biliListTittle;

  @NonNull
  public final ProgressBar bookSortProgressbar;

  @NonNull
  public final RelativeLayout bookSortProgressbarRl;

  @NonNull
  public final ImageView btIcon;

  @NonNull
  public final ObservableScrollView contentScrollView;

  @NonNull
  public final GradientView exchangeCoverView;

  @NonNull
  public final GradientView exchangeCoverViewWord;

  @NonNull
  public final ExpandableLinearLayout expandLL;

  @NonNull
  public final ExpandableLinearLayout expandLLWord;

  @NonNull
  public final RelativeLayout expandLlRoot;

  @NonNull
  public final StylableRelativeLayoutWithLine goChangeTextView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final RelativeLayout netLayout;

  @NonNull
  public final LinearLayout rankView;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView shareBt;

  @NonNull
  public final LinearLayout showAllLL;

  @NonNull
  public final LinearLayout showAllLLWord;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final StylableLinearLayout tipsLayout;

  @NonNull
  public final TextView tipsTitle;

  @NonNull
  public final RelativeLayout viewIcon;

  @NonNull
  public final StylableLinearLayout viewRecordLayout;

  @NonNull
  public final StatusBarHolder viewStatusBarHolder;

  @NonNull
  public final StylableLinearLayout wordLayout;

  @NonNull
  public final TextView wordTipsTitle;

  @NonNull
  public final TextView wordTitle;

  @NonNull
  public final View ydAlertNetwork;

  @Bindable
  protected SituationalDialoguesResultBeanV11 mBean;

  /**
   * Arguments are assigned by position, so their order must match the assignments below; many
   * share a type (TextView, RelativeLayout, ImageView, StylableLinearLayout), and a swap among
   * them would compile yet expose the wrong views.
   */
  protected SituationalDialoguesResultActivityV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount, BackView backView, ImageView bannerImage, TextView bannerSubtitle,
      TextView bannerTitle, CardView bannerView, TextView beatNum,
      GradientLinearLayout biliListTittle, ProgressBar bookSortProgressbar,
      RelativeLayout bookSortProgressbarRl, ImageView btIcon, ObservableScrollView contentScrollView,
      GradientView exchangeCoverView, GradientView exchangeCoverViewWord,
      ExpandableLinearLayout expandLL, ExpandableLinearLayout expandLLWord,
      RelativeLayout expandLlRoot, StylableRelativeLayoutWithLine goChangeTextView,
      ImageView ivBack, TextView loadText, RelativeLayout netLayout, LinearLayout rankView,
      TextView score, TextView shareBt, LinearLayout showAllLL, LinearLayout showAllLLWord,
      TextView subTitle, StylableLinearLayout tipsLayout, TextView tipsTitle,
      RelativeLayout viewIcon, StylableLinearLayout viewRecordLayout,
      StatusBarHolder viewStatusBarHolder, StylableLinearLayout wordLayout,
      TextView wordTipsTitle, TextView wordTitle, View ydAlertNetwork) {
    // ViewDataBinding must be initialised first with the component, root view and
    // _localFieldCount; only then are the view fields stored.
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
   * No body here; what assigning a bean does is left to the implementing subclass. Null is an
   * accepted argument.
   */
  public abstract void setBean(@Nullable SituationalDialoguesResultBeanV11 bean);

  /**
   * Returns mBean as stored, which may be null.
   */
  @Nullable
  public SituationalDialoguesResultBeanV11 getBean() {
    return mBean;
  }

  @NonNull
  public static SituationalDialoguesResultActivityV11Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached from any ViewGroup; the default
    // component comes through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SituationalDialoguesResultActivityV11Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only provides
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SituationalDialoguesResultActivityV11Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The type argument on inflateInternal gives the concrete binding type, so no cast is needed.
    return ViewDataBinding.<SituationalDialoguesResultActivityV11Binding>inflateInternal(inflater, R.layout.situational_dialogues_result_activity_v11, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SituationalDialoguesResultActivityV11Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false mean no parent layout parameters are applied; the root keeps only what
    // the layout declares.
    return ViewDataBinding.<SituationalDialoguesResultActivityV11Binding>inflateInternal(inflater, R.layout.situational_dialogues_result_activity_v11, null, false, component);
  }

  public static SituationalDialoguesResultActivityV11Binding bind(@NonNull View view) {
    // For a view already inflated from situational_dialogues_result_activity_v11, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SituationalDialoguesResultActivityV11Binding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base binding type, so the cast narrows it to this class.
    return (SituationalDialoguesResultActivityV11Binding)bind(component, view, R.layout.situational_dialogues_result_activity_v11);
  }
}
