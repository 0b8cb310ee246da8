/*
 * Holds typed, non-null references to the views of the new_word_plan_fragment_card_layout layout,
 * and provides the static entry points that inflate or attach a binding for it. It declares no
 * bindable variables or setters, so it only carries views, and the constructor stores each
 * argument in the field of the same name. Each inflate and bind overload without a component
 * supplies DataBindingUtil.getDefaultComponent(). It then finishes in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.new_word_plan_fragment_card_layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.mvpfornewlearnword.view.NewWordTabLineView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class NewWordPlanFragmentCardLayoutBinding extends ViewDataBinding {
  /**
   * Four groups of fields each combine a LinearLayout, two StylableTextViews and a
   * NewWordTabLineView: the allWord group, the master group, the remember group and the
   * strangeWord group. In the remember group, the line view is the field remembercountLine.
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
   * Its declared type is only View, so code that needs the methods of a subclass must cast it.
   */
  @NonNull
  public final View changeListActivityNoNet;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final StylableTextView master;

  @NonNull
  public final LinearLayout masterLayout;

  @NonNull
  public final NewWordTabLineView masterLine;

  @NonNull
  public final StylableTextView mastercount;

  /**
   * Its declared type is DiscreteScrollView from the com.yarolegovich.discretescrollview library,
   * whatever the field name suggests. Use the methods of that type.
   */
  @NonNull
  public final DiscreteScrollView recyclerView;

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
   * This field and the five after it form three ImageView and LinearLayout pairs:
   * toolExplainController, toolOrderModeController and toolShowModeController, each followed by a
   * Layout field holding its LinearLayout.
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

  /**
   * Takes twenty-six views, all positional, many of the same type, in ASCII order of their names.
   * Swapping two StylableTextView or LinearLayout arguments still compiles but points fields at
   * the wrong views. Every field is final, so such a mix-up cannot be corrected after
   * construction.
   */
  protected NewWordPlanFragmentCardLayoutBinding(@NonNull Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, LinearLayout allWordLayout, StylableTextView allword,
      NewWordTabLineView allwordLine, StylableTextView allwordcount, View changeListActivityNoNet,
      LinearLayout linearlayout, StylableTextView master, LinearLayout masterLayout,
      NewWordTabLineView masterLine, StylableTextView mastercount, DiscreteScrollView recyclerView,
      StylableTextView remember, LinearLayout rememberLayout, StylableTextView remembercount,
      NewWordTabLineView remembercountLine, StylableTextView strangeWord,
      LinearLayout strangeWordLayout, NewWordTabLineView strangeWordLine,
      StylableTextView strangeWordcount, LinearLayout toReciteWord, ImageView toolExplainController,
      LinearLayout toolExplainControllerLayout, ImageView toolOrderModeController,
      LinearLayout toolOrderModeControllerLayout, ImageView toolShowModeController,
      LinearLayout toolShowModeControllerLayout) {
    // The component, the root and the local field count go to ViewDataBinding before any view
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.allWordLayout = allWordLayout;
    this.allword = allword;
    this.allwordLine = allwordLine;
    this.allwordcount = allwordcount;
    this.changeListActivityNoNet = changeListActivityNoNet;
    this.linearlayout = linearlayout;
    this.master = master;
    this.masterLayout = masterLayout;
    this.masterLine = masterLine;
    this.mastercount = mastercount;
    this.recyclerView = recyclerView;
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
  }

  @NonNull
  public static NewWordPlanFragmentCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewWordPlanFragmentCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewWordPlanFragmentCardLayoutBinding>inflateInternal(inflater, R.layout.new_word_plan_fragment_card_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NewWordPlanFragmentCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must add the binding's root to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewWordPlanFragmentCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewWordPlanFragmentCardLayoutBinding>inflateInternal(inflater, R.layout.new_word_plan_fragment_card_layout, null, false, component);
  }

  public static NewWordPlanFragmentCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewWordPlanFragmentCardLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a new_word_plan_fragment_card_layout layout, because the
    // general bind result is cast to this type.
    return (NewWordPlanFragmentCardLayoutBinding)bind(component, view, R.layout.new_word_plan_fragment_card_layout);
  }
}
