/*
 * Holds direct references to the views of the new_word_plan_fragment_list_layout layout and offers
 * static inflate and bind entry points that produce a binding for it. Every inflate overload ends
 * in ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind, both
 * with the same layout resource, so callers only pick the parent, the attach mode and the binding
 * component. No bindable variables are declared, so the fields are plain view handles, assigned
 * once in the constructor and never reassigned.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout;
import com.velberia.comui.SideBar;
import com.velberia.comui.SlideDeleteListView;
import com.velberia.comui.theme.VoiceLineView;
import com.velberia.mvpfornewlearnword.view.NewWordTabLineView;

/**
 * Abstract, so a subclass must supply the ViewDataBinding hooks such as executeBindings; this type
 * only stores the views and exposes the factory methods.
 */
public abstract class NewWordPlanFragmentListLayoutBinding extends ViewDataBinding {
  /**
   * First of four parallel groups, allWordLayout, masterLayout, rememberLayout and
   * strangeWordLayout, each paired with a StylableTextView label, a StylableTextView count and a
   * NewWordTabLineView; the line field for the remember group is named remembercountLine, not
   * rememberLine.
   */
  @NonNull
  public final LinearLayout allWordLayout;

  @NonNull
  public final StylableTextView allword;

  @NonNull
  public final NewWordTabLineView allwordLine;

  @NonNull
  public final StylableTextView allwordcount;

  /**
   * Typed as a plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View changeListActivityNoNet;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final StylableTextView glossaryDetailCenterTv;

  @NonNull
  public final SlideDeleteListView glossaryDetailListView;

  @NonNull
  public final SideBar glossaryDetailSideBar;

  @NonNull
  public final GradientLinearLayout linearlayout;

  @NonNull
  public final StylableTextView master;

  @NonNull
  public final LinearLayout masterLayout;

  @NonNull
  public final NewWordTabLineView masterLine;

  @NonNull
  public final StylableTextView mastercount;

  @NonNull
  public final StylableTextView remember;

  @NonNull
  public final LinearLayout rememberLayout;

  @NonNull
  public final StylableTextView remembercount;

  @NonNull
  public final NewWordTabLineView remembercountLine;

  @NonNull
  public final StylableTextView strangeWord;

  @NonNull
  public final LinearLayout strangeWordLayout;

  @NonNull
  public final NewWordTabLineView strangeWordLine;

  @NonNull
  public final StylableTextView strangeWordcount;

  @NonNull
  public final LinearLayout toReciteWord;

  /**
   * One of three ImageViews, toolExplainController, toolOrderModeController and
   * toolShowModeController, each with a matching LinearLayout field ending in Layout.
   */
  @NonNull
  public final ImageView toolExplainController;

  @NonNull
  public final LinearLayout toolExplainControllerLayout;

  @NonNull
  public final ImageView toolOrderModeController;

  @NonNull
  public final LinearLayout toolOrderModeControllerLayout;

  @NonNull
  public final ImageView toolShowModeController;

  @NonNull
  public final LinearLayout toolShowModeControllerLayout;

  @NonNull
  public final VoiceLineView view1;

  /**
   * Views arrive in the same order as the fields. Many neighbours share a type, such as the
   * StylableTextView and LinearLayout arguments, so a swapped argument would still compile and
   * point a field at the wrong view. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected NewWordPlanFragmentListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout allWordLayout, StylableTextView allword,
      NewWordTabLineView allwordLine, StylableTextView allwordcount, View changeListActivityNoNet,
      FrameLayout framelayout, StylableTextView glossaryDetailCenterTv,
      SlideDeleteListView glossaryDetailListView, SideBar glossaryDetailSideBar,
      GradientLinearLayout linearlayout, StylableTextView master, LinearLayout masterLayout,
      NewWordTabLineView masterLine, StylableTextView mastercount, StylableTextView remember,
      LinearLayout rememberLayout, StylableTextView remembercount,
      NewWordTabLineView remembercountLine, StylableTextView strangeWord,
      LinearLayout strangeWordLayout, NewWordTabLineView strangeWordLine,
      StylableTextView strangeWordcount, LinearLayout toReciteWord, ImageView toolExplainController,
      LinearLayout toolExplainControllerLayout, ImageView toolOrderModeController,
      LinearLayout toolOrderModeControllerLayout, ImageView toolShowModeController,
      LinearLayout toolShowModeControllerLayout, VoiceLineView view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allWordLayout = allWordLayout;
    this.allword = allword;
    this.allwordLine = allwordLine;
    this.allwordcount = allwordcount;
    this.changeListActivityNoNet = changeListActivityNoNet;
    this.framelayout = framelayout;
    this.glossaryDetailCenterTv = glossaryDetailCenterTv;
    this.glossaryDetailListView = glossaryDetailListView;
    this.glossaryDetailSideBar = glossaryDetailSideBar;
    this.linearlayout = linearlayout;
    this.master = master;
    this.masterLayout = masterLayout;
    this.masterLine = masterLine;
    this.mastercount = mastercount;
    this.remember = remember;
    this.rememberLayout = rememberLayout;
    this.remembercount = remembercount;
    this.remembercountLine = remembercountLine;
    this.strangeWord = strangeWord;
    this.strangeWordLayout = strangeWordLayout;
    this.strangeWordLine = strangeWordLine;
    this.strangeWordcount = strangeWordcount;
    this.toReciteWord = toReciteWord;
    this.toolExplainController = toolExplainController;
    this.toolExplainControllerLayout = toolExplainControllerLayout;
    this.toolOrderModeController = toolOrderModeController;
    this.toolOrderModeControllerLayout = toolOrderModeControllerLayout;
    this.toolShowModeController = toolShowModeController;
    this.toolShowModeControllerLayout = toolShowModeControllerLayout;
    this.view1 = view1;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot false the parent only
   * supplies layout params, and the caller must add the root view itself.
   */
  @NonNull
  public static NewWordPlanFragmentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NewWordPlanFragmentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here: inflateInternal inflates new_word_plan_fragment_list_layout and
    // returns its binding typed as this class.
    return ViewDataBinding.<NewWordPlanFragmentListLayoutBinding>inflateInternal(inflater, R.layout.new_word_plan_fragment_list_layout, root, attachToRoot, component);
  }

  /**
   * Passes no parent and attachToRoot false, so the root's layout attributes have no parent to be
   * resolved against until the caller attaches the view.
   */
  @NonNull
  public static NewWordPlanFragmentListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NewWordPlanFragmentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewWordPlanFragmentListLayoutBinding>inflateInternal(inflater, R.layout.new_word_plan_fragment_list_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from new_word_plan_fragment_list_layout, using the default
   * component; the view passed must be that layout's root.
   */
  public static NewWordPlanFragmentListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NewWordPlanFragmentListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for this layout id.
    return (NewWordPlanFragmentListLayoutBinding)bind(component, view, R.layout.new_word_plan_fragment_list_layout);
  }
}
