/*
 * Declares typed fields for the fourteen views of result_oxford_layout, along with the static
 * entry points that create or attach a binding. The fields cover the header word, phonogram,
 * parts, hint and menu. They also cover the result list, its parent, an image in the list area, a
 * hint text view, and the views ofst and oft. The inflate and bind methods pass the layout id to
 * the data binding library. That library builds a concrete binding such as
 * ResultOxfordLayoutBindingImpl, which takes each view from its bindings array and passes it to
 * this constructor. There are no bindable variables, so callers work only with the view fields.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.comui.AnimatedExpandableListView;
import com.velberia.comui.OxfordLeftTimesSmallView;
import com.velberia.comui.OxfordLeftTimesView;
import com.velberia.comui.SymbolTextView;
import com.velberia.comui.SynHintTextView;
import com.velberia.main_v11.ui.FlowPartLinearLayout;

public abstract class ResultOxfordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final OxfordLeftTimesSmallView ofst;

  @NonNull
  public final OxfordLeftTimesView oft;

  @NonNull
  public final ImageView oxfordFakeResultList;

  @NonNull
  public final StylableLinearLayout oxfordHeader;

  @NonNull
  public final StylableTextView oxfordHeaderHint;

  @NonNull
  public final StylableLinearLayout oxfordHeaderMenu;

  @NonNull
  public final ImageView oxfordHeaderMenuButton;

  @NonNull
  public final FlowPartLinearLayout oxfordHeaderParts;

  @NonNull
  public final SymbolTextView oxfordHeaderPhonogram;

  @NonNull
  public final StylableLinearLayout oxfordHeaderWord;

  @NonNull
  public final StylableRelativeLayout oxfordMain;

  @NonNull
  public final StylableRelativeLayout oxfordResultListParent;

  @NonNull
  public final AnimatedExpandableListView oxfordResultListView;

  @NonNull
  public final SynHintTextView oxfordSynHintTv;

  /**
   * The arguments arrive in this order from ResultOxfordLayoutBindingImpl. For example, ofst comes
   * from slot 14 of its bindings array and oxfordMain from slot 1. The two lists must stay aligned
   * or a field would receive the wrong view.
   */
  protected ResultOxfordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OxfordLeftTimesSmallView ofst, OxfordLeftTimesView oft, ImageView oxfordFakeResultList,
      StylableLinearLayout oxfordHeader, StylableTextView oxfordHeaderHint,
      StylableLinearLayout oxfordHeaderMenu, ImageView oxfordHeaderMenuButton,
      FlowPartLinearLayout oxfordHeaderParts, SymbolTextView oxfordHeaderPhonogram,
      StylableLinearLayout oxfordHeaderWord, StylableRelativeLayout oxfordMain,
      StylableRelativeLayout oxfordResultListParent,
      AnimatedExpandableListView oxfordResultListView, SynHintTextView oxfordSynHintTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ofst = ofst;
    this.oft = oft;
    this.oxfordFakeResultList = oxfordFakeResultList;
    this.oxfordHeader = oxfordHeader;
    this.oxfordHeaderHint = oxfordHeaderHint;
    this.oxfordHeaderMenu = oxfordHeaderMenu;
    this.oxfordHeaderMenuButton = oxfordHeaderMenuButton;
    this.oxfordHeaderParts = oxfordHeaderParts;
    this.oxfordHeaderPhonogram = oxfordHeaderPhonogram;
    this.oxfordHeaderWord = oxfordHeaderWord;
    this.oxfordMain = oxfordMain;
    this.oxfordResultListParent = oxfordResultListParent;
    this.oxfordResultListView = oxfordResultListView;
    this.oxfordSynHintTv = oxfordSynHintTv;
  }

  @NonNull
  public static ResultOxfordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, then defers to the overload that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultOxfordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root; the returned binding still exposes
    // the layout's own views.
    return ViewDataBinding.<ResultOxfordLayoutBinding>inflateInternal(inflater, R.layout.result_oxford_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ResultOxfordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultOxfordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<ResultOxfordLayoutBinding>inflateInternal(inflater, R.layout.result_oxford_layout, null, false, component);
  }

  @NonNull
  public static ResultOxfordLayoutBinding bind(@NonNull View view) {
    // Passes the default component to the overload that performs the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultOxfordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from result_oxford_layout; the cast narrows the library's general binding
    // type.
    return (ResultOxfordLayoutBinding)bind(component, view, R.layout.result_oxford_layout);
  }
}
