/*
 * Holds typed references to the views of a list screen: a TitleBar, a DiscreteScrollView, a
 * content LinearLayout, an error RelativeLayout, a loading view and four TextViews.
 * ReadListLayoutBindingImpl fills them by casting slots of its bindings array in the order of this
 * constructor's parameters.
 */
package com.velberia.read.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class ReadListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentPageTv;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TitleBar inc;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final LinearLayout readListContentLl;

  /**
   * Typed as a plain View, so callers can change visibility or layout but need a cast for anything
   * type-specific.
   */
  @NonNull
  public final View readLoadingLayout;

  @NonNull
  public final TextView readNumTv;

  @NonNull
  public final DiscreteScrollView readingPullLayout;

  @NonNull
  public final TextView wordNumTv;

  /**
   * Four parameters are TextViews, so a swapped argument still compiles. The order must match the
   * slot indexes the subclass casts.
   */
  protected ReadListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentPageTv, ImageView ivErrorImg, RelativeLayout errorLayout, TitleBar inc,
      TextView loadingMsg, LinearLayout readListContentLl, View readLoadingLayout,
      TextView readNumTv, DiscreteScrollView readingPullLayout, TextView wordNumTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPageTv = currentPageTv;
    this.errorLayout = errorLayout;
    this.inc = inc;
    this.loadingMsg = loadingMsg;
    this.readListContentLl = readListContentLl;
    this.readLoadingLayout = readLoadingLayout;
    this.readNumTv = readNumTv;
    this.readingPullLayout = readingPullLayout;
    this.wordNumTv = wordNumTv;
  }
}
