/*
 * Holds typed references to the views of the daily_head_view layout and provides static factories
 * that inflate that layout or bind a view already inflated from it. It declares no bindable
 * variable, so once created it only holds the views its constructor received. The overloads
 * without a component pass DataBindingUtil's default component on to the ones that take it, and
 * all of them end in ViewDataBinding's inflateInternal or bind with the daily_head_view layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableImageButton;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.comui.HyperLinkTextView;

/**
 * Abstract, so instances come only from the inflate and bind factories, which return the concrete
 * subclass for this layout id.
 */
public abstract class DailyHeadViewBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  public final View beiwaiLayout;

  public final TextView dataTv;

  public final TextView dayTv;

  public final LinearLayout exchangeCoverView;

  public final LinearLayout followReadLl;

  public final StylableRelativeLayout imageSr;

  public final ImageView item2ShowIv;

  public final TextView item2ShowTv;

  public final LinearLayout shareButton;

  public final RelativeLayout shareLayout;

  public final LinearLayout todayContent;

  public final LinearLayout todayContentParent;

  public final LinearLayout todayContentShowAllLl;

  public final HyperLinkTextView vdcContent;

  public final StylableTextView vdcDate1;

  public final StylableTextView vdcDate2;

  public final ImageView vdcImage;

  public final ImageButton vdcReply;

  public final StylableImageButton vdcShare;

  public final ImageButton vdcShoucang;

  public final StylableImageButton vdcSpeak;

  public final TextView vdcTitle;

  /**
   * Stores each view unchanged; several parameters share a type, such as LinearLayout, TextView or
   * ImageButton, so swapping two of them in a call still compiles but wires the wrong view.
   */
  protected DailyHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View beiwaiLayout, TextView dataTv, TextView dayTv, LinearLayout exchangeCoverView,
      LinearLayout followReadLl, StylableRelativeLayout imageSr, ImageView item2ShowIv,
      TextView item2ShowTv, LinearLayout shareButton, RelativeLayout shareLayout,
      LinearLayout todayContent, LinearLayout todayContentParent, LinearLayout todayContentShowAllLl,
      HyperLinkTextView vdcContent, StylableTextView vdcDate1, StylableTextView vdcDate2,
      ImageView vdcImage, ImageButton vdcReply, StylableImageButton vdcShare, ImageButton vdcShoucang,
      StylableImageButton vdcSpeak, TextView vdcTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beiwaiLayout = beiwaiLayout;
    this.dataTv = dataTv;
    this.dayTv = dayTv;
    this.exchangeCoverView = exchangeCoverView;
    this.followReadLl = followReadLl;
    this.imageSr = imageSr;
    this.item2ShowIv = item2ShowIv;
    this.item2ShowTv = item2ShowTv;
    this.shareButton = shareButton;
    this.shareLayout = shareLayout;
    this.todayContent = todayContent;
    this.todayContentParent = todayContentParent;
    this.todayContentShowAllLl = todayContentShowAllLl;
    this.vdcContent = vdcContent;
    this.vdcDate1 = vdcDate1;
    this.vdcDate2 = vdcDate2;
    this.vdcImage = vdcImage;
    this.vdcReply = vdcReply;
    this.vdcShare = vdcShare;
    this.vdcShoucang = vdcShoucang;
    this.vdcSpeak = vdcSpeak;
    this.vdcTitle = vdcTitle;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout params.
   */
  public static DailyHeadViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyHeadViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<DailyHeadViewBinding>inflateInternal(inflater, R.layout.daily_head_view, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout attributes on the layout's top view get no parent to
   * produce params from, and the caller must add the view to a hierarchy itself.
   */
  public static DailyHeadViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyHeadViewBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<DailyHeadViewBinding>inflateInternal(inflater, R.layout.daily_head_view, null, false, component);
  }

  public static DailyHeadViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns a general ViewDataBinding for the given layout id, so the result is cast
   * to this type.
   */
  @Deprecated
  public static DailyHeadViewBinding bind(View view, Object component) {
    return (DailyHeadViewBinding)bind(component, view, R.layout.daily_head_view);
  }
}
