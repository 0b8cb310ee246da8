/*
 * Binds the glossary list browser layout. It holds seven final view fields, including a list view,
 * a side bar, two UIButtons and a count text, plus one bindable boolean, mCanRecite. Callers write
 * the flag through setCanRecite, which a concrete subclass implements. getCanRecite returns the
 * stored field. Static inflate overloads build the layout_fragment_glossary_list_browser layout
 * through ViewDataBinding.inflateInternal, and bind wraps an existing tree. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The constructor stores the views
 * a subclass found, in the order of its parameters.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.comui.SideBar;
import com.velberia.glossary.widget.SlideDeleteRecyclerView;

public abstract class LayoutFragmentGlossaryListBrowserBinding extends ViewDataBinding {
  @NonNull
  public final StylableTextView glossaryDetailCenterTv;

  @NonNull
  public final SlideDeleteRecyclerView glossaryDetailListView;

  @NonNull
  public final RelativeLayout glossaryDetailNoReviewDayTv;

  @NonNull
  public final SideBar glossaryDetailSideBar;

  @NonNull
  public final UIButton toReview;

  @NonNull
  public final TextView toReviewNumber;

  @NonNull
  public final UIButton tvEbbinghausHint;

  /**
   * A Java boolean field, so it reads false until something assigns it; it is protected so a
   * subclass can store the value there.
   */
  @Bindable
  protected boolean mCanRecite;

  /**
   * The seven views must be passed in exactly this parameter order, because several share a type.
   * toReview and tvEbbinghausHint are both UIButton, so swapping them would still compile.
   */
  protected LayoutFragmentGlossaryListBrowserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StylableTextView glossaryDetailCenterTv,
      SlideDeleteRecyclerView glossaryDetailListView, RelativeLayout glossaryDetailNoReviewDayTv,
      SideBar glossaryDetailSideBar, UIButton toReview, TextView toReviewNumber,
      UIButton tvEbbinghausHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glossaryDetailCenterTv = glossaryDetailCenterTv;
    this.glossaryDetailListView = glossaryDetailListView;
    this.glossaryDetailNoReviewDayTv = glossaryDetailNoReviewDayTv;
    this.glossaryDetailSideBar = glossaryDetailSideBar;
    this.toReview = toReview;
    this.toReviewNumber = toReviewNumber;
    this.tvEbbinghausHint = tvEbbinghausHint;
  }

  /**
   * Left abstract, so the concrete subclass decides how the new value is stored and how the
   * dependent views learn of it.
   */
  public abstract void setCanRecite(boolean canRecite);

  public boolean getCanRecite() {
    // Returns the field unchanged, which is false if nothing has stored a value yet.
    return mCanRecite;
  }

  @NonNull
  public static LayoutFragmentGlossaryListBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFragmentGlossaryListBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true the inflated tree is added under it, and the result
    // is cast to this type.
    return ViewDataBinding.<LayoutFragmentGlossaryListBrowserBinding>inflateInternal(inflater, R.layout.layout_fragment_glossary_list_browser, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFragmentGlossaryListBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFragmentGlossaryListBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached and no parent is given, so the returned root has no container layout
    // parameters.
    return ViewDataBinding.<LayoutFragmentGlossaryListBrowserBinding>inflateInternal(inflater, R.layout.layout_fragment_glossary_list_browser, null, false, component);
  }

  public static LayoutFragmentGlossaryListBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFragmentGlossaryListBrowserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id chooses the binding class for the given view, and the result is cast to this
    // type.
    return (LayoutFragmentGlossaryListBrowserBinding)bind(component, view, R.layout.layout_fragment_glossary_list_browser);
  }
}
