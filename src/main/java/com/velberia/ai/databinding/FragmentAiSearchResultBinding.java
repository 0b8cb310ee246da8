package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ai.aiSearch.YScrollView;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.vj; each view field is a view with an id in that layout.
 */
public abstract class FragmentAiSearchResultBinding extends ViewDataBinding {
  /**
   * clKeyTip must be a ConstraintLayout in vj. The Impl casts slot 1 to that class and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final ConstraintLayout clKeyTip;

  @NonNull
  public final ImageView ivDeepControl;

  @NonNull
  public final ImageView ivDownvote;

  @NonNull
  public final ImageView ivLink1;

  @NonNull
  public final ImageView ivLink2;

  @NonNull
  public final ImageView ivLink3;

  @NonNull
  public final ImageView ivLinkCount;

  @NonNull
  public final ImageView ivUpvote;

  @NonNull
  public final TextView ldvBottom;

  @NonNull
  public final TextView ldvTop;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDeepControl;

  @NonNull
  public final LinearLayout llDeepThinking;

  @NonNull
  public final LinearLayout llLinks;

  @NonNull
  public final LinearLayout llOutlineArea;

  @NonNull
  public final LinearLayout llSearchLink;

  /**
   * nsv is typed YScrollView, so the view at that id must be that class or a subclass for the cast
   * in the Impl to pass.
   */
  @NonNull
  public final YScrollView nsv;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final UIButton tvCopy;

  @NonNull
  public final TextView tvDeepControl;

  @NonNull
  public final TextView tvKeyContent;

  @NonNull
  public final TextView tvKeyTip;

  @NonNull
  public final TextView tvLinkCount;

  @NonNull
  public final TextView tvOutlineContent;

  @NonNull
  public final TextView tvOutlineTip;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSearchLinkTip;

  /**
   * vBottomDivider is a plain View, so any view class at that id passes the cast.
   */
  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final WebView webSearchContent;

  /**
   * Arguments follow slots 1 to 30 of FragmentAiSearchResultBindingImpl in order. Long runs share
   * a type: seven ImageViews from ivDeepControl to ivUpvote, six LinearLayouts from llBottom to
   * llSearchLink, and eight TextViews from tvDeepControl to tvSearchLinkTip. A swap inside a run
   * compiles and binds the wrong view.
   */
  protected FragmentAiSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clKeyTip, ImageView ivDeepControl,
      ImageView ivDownvote, ImageView ivLink1, ImageView ivLink2, ImageView ivLink3,
      ImageView ivLinkCount, ImageView ivUpvote, TextView ldvBottom, TextView ldvTop,
      LinearLayout llBottom, LinearLayout llDeepControl, LinearLayout llDeepThinking,
      LinearLayout llLinks, LinearLayout llOutlineArea, LinearLayout llSearchLink, YScrollView nsv,
      TextView tvBottomTip, TextView tvCollect, UIButton tvCopy, TextView tvDeepControl,
      TextView tvKeyContent, TextView tvKeyTip, TextView tvLinkCount, TextView tvOutlineContent,
      TextView tvOutlineTip, TextView tvRefresh, TextView tvSearchLinkTip, View vBottomDivider,
      WebView webSearchContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clKeyTip = clKeyTip;
    this.ivDeepControl = ivDeepControl;
    this.ivDownvote = ivDownvote;
    this.ivLink1 = ivLink1;
    this.ivLink2 = ivLink2;
    this.ivLink3 = ivLink3;
    this.ivLinkCount = ivLinkCount;
    this.ivUpvote = ivUpvote;
    this.ldvBottom = ldvBottom;
    this.ldvTop = ldvTop;
    this.llBottom = llBottom;
    this.llDeepControl = llDeepControl;
    this.llDeepThinking = llDeepThinking;
    this.llLinks = llLinks;
    this.llOutlineArea = llOutlineArea;
    this.llSearchLink = llSearchLink;
    this.nsv = nsv;
    this.tvBottomTip = tvBottomTip;
    this.tvCollect = tvCollect;
    this.tvCopy = tvCopy;
    this.tvDeepControl = tvDeepControl;
    this.tvKeyContent = tvKeyContent;
    this.tvKeyTip = tvKeyTip;
    this.tvLinkCount = tvLinkCount;
    this.tvOutlineContent = tvOutlineContent;
    this.tvOutlineTip = tvOutlineTip;
    this.tvRefresh = tvRefresh;
    this.tvSearchLinkTip = tvSearchLinkTip;
    this.vBottomDivider = vBottomDivider;
    this.webSearchContent = webSearchContent;
  }

  /**
   * With a non-null root and attachToRoot false, root only supplies layout params for the inflated
   * view.
   */
  @NonNull
  public static FragmentAiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAiSearchResultBinding>inflateInternal(inflater, R.layout.vj, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so layout_ attributes on the layout root are not applied at inflation.
   */
  @NonNull
  public static FragmentAiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAiSearchResultBinding>inflateInternal(inflater, R.layout.vj, null, false, component);
  }

  /**
   * Expects the root of an already inflated vj layout and uses the default component.
   */
  @NonNull
  public static FragmentAiSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from vj.
    return (FragmentAiSearchResultBinding)bind(component, view, R.layout.vj);
  }
}
