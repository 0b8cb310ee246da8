/*
 * Holds typed references to the views of the result_oxford_recycler_view_layout layout, with
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every factory ends in one of two ViewDataBinding calls, inflateInternal or bind, each given
 * R.layout.result_oxford_recycler_view_layout. Overloads without a component argument first fetch
 * DataBindingUtil.getDefaultComponent(). The constructor hands the component, root and local field
 * count to ViewDataBinding, then stores each final view field once.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.comui.OxfordLeftTimesSmallView;
import com.velberia.comui.OxfordLeftTimesView;
import com.velberia.main_v11.ui.FlowPartLinearLayout;
import com.velberia.main_v11.ui.HaveGoneViewRecyclerView;

/**
 * Abstract and without setters: callers get instances from the inflate and bind factories below
 * and read the public view fields directly.
 */
public abstract class ResultOxfordRecyclerViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llOxfordHeaderSymbol;

  @NonNull
  public final LinearLayout llResultIconBar;

  @NonNull
  public final LinearLayout llSpeakPractice;

  @NonNull
  public final OxfordLeftTimesSmallView ofst;

  @NonNull
  public final OxfordLeftTimesView oft;

  @NonNull
  public final AppBarLayout oxfordAppbarLayout;

  @NonNull
  public final ImageView oxfordFakeResultList;

  @NonNull
  public final StylableLinearLayout oxfordHeader;

  @NonNull
  public final StylableTextView oxfordHeaderHint;

  @NonNull
  public final StylableLinearLayout oxfordHeaderMenu;

  @NonNull
  public final FlowPartLinearLayout oxfordHeaderParts;

  @NonNull
  public final LinearLayout oxfordHeaderTipLayout;

  @NonNull
  public final StylableRelativeLayout oxfordMain;

  @NonNull
  public final StylableRelativeLayout oxfordResultListParent;

  @NonNull
  public final HaveGoneViewRecyclerView oxfordResultListView;

  @NonNull
  public final TextView oxfordSynHintTv;

  @NonNull
  public final TabLayout oxfordTabLayout;

  @NonNull
  public final AppCompatTextView oxfordWord;

  @NonNull
  public final StylableRelativeLayout rlMenu;

  @NonNull
  public final View viewTipLine;

  /**
   * Arguments are stored by position, so their order must match the assignments below; swapping
   * two of the same type, such as two LinearLayouts, would still compile but expose the wrong
   * views.
   */
  protected ResultOxfordRecyclerViewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llOxfordHeaderSymbol, LinearLayout llResultIconBar,
      LinearLayout llSpeakPractice, OxfordLeftTimesSmallView ofst, OxfordLeftTimesView oft,
      AppBarLayout oxfordAppbarLayout, ImageView oxfordFakeResultList,
      StylableLinearLayout oxfordHeader, StylableTextView oxfordHeaderHint,
      StylableLinearLayout oxfordHeaderMenu, FlowPartLinearLayout oxfordHeaderParts,
      LinearLayout oxfordHeaderTipLayout, StylableRelativeLayout oxfordMain,
      StylableRelativeLayout oxfordResultListParent, HaveGoneViewRecyclerView oxfordResultListView,
      TextView oxfordSynHintTv, TabLayout oxfordTabLayout, AppCompatTextView oxfordWord,
      StylableRelativeLayout rlMenu, View viewTipLine) {
    // The base class is set up first with the component, the root view and _localFieldCount; the
    // view fields are assigned only afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.llOxfordHeaderSymbol = llOxfordHeaderSymbol;
    this.llResultIconBar = llResultIconBar;
    this.llSpeakPractice = llSpeakPractice;
    this.ofst = ofst;
    this.oft = oft;
    this.oxfordAppbarLayout = oxfordAppbarLayout;
    this.oxfordFakeResultList = oxfordFakeResultList;
    this.oxfordHeader = oxfordHeader;
    this.oxfordHeaderHint = oxfordHeaderHint;
    this.oxfordHeaderMenu = oxfordHeaderMenu;
    this.oxfordHeaderParts = oxfordHeaderParts;
    this.oxfordHeaderTipLayout = oxfordHeaderTipLayout;
    this.oxfordMain = oxfordMain;
    this.oxfordResultListParent = oxfordResultListParent;
    this.oxfordResultListView = oxfordResultListView;
    this.oxfordSynHintTv = oxfordSynHintTv;
    this.oxfordTabLayout = oxfordTabLayout;
    this.oxfordWord = oxfordWord;
    this.rlMenu = rlMenu;
    this.viewTipLine = viewTipLine;
  }

  @NonNull
  public static ResultOxfordRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated tree is not attached to any ViewGroup; the default
    // component comes from the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResultOxfordRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultOxfordRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type of inflateInternal, so no cast is needed
    // here.
    return ViewDataBinding.<ResultOxfordRecyclerViewLayoutBinding>inflateInternal(inflater, R.layout.result_oxford_recycler_view_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ResultOxfordRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means no parent layout parameters are applied; the root view keeps
    // only what the layout itself declares.
    return ViewDataBinding.<ResultOxfordRecyclerViewLayoutBinding>inflateInternal(inflater, R.layout.result_oxford_recycler_view_layout, null, false, component);
  }

  public static ResultOxfordRecyclerViewLayoutBinding bind(@NonNull View view) {
    // For a view that is already the root of result_oxford_recycler_view_layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultOxfordRecyclerViewLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base binding type, hence the cast to this class.
    return (ResultOxfordRecyclerViewLayoutBinding)bind(component, view, R.layout.result_oxford_recycler_view_layout);
  }
}
