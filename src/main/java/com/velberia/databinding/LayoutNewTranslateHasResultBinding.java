/*
 * Declares the views of the layout_new_translate_has_result layout as thirty-one public final
 * fields: fourteen LinearLayouts, seven TextViews, five ImageViews, two RelativeLayouts, two plain
 * Views and one HyperLinkTextView. The constructor only stores the views it is given. The static
 * inflate and bind overloads all resolve to that one layout resource and return the binding the
 * data binding library builds for it, so callers reach each view through a field without looking
 * it up by id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class LayoutNewTranslateHasResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addWord;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final TextView autoTipsTv;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Typed as the app's HyperLinkTextView rather than TextView, so that type's methods are
   * reachable through this field without a cast.
   */
  @NonNull
  public final HyperLinkTextView chineseView;

  /**
   * Typed as plain View, so only View methods are reachable through this field without a cast; the
   * same holds for reciteTopDivider.
   */
  @NonNull
  public final View chineseViewDivider;

  @NonNull
  public final TextView currentWord;

  @NonNull
  public final ImageView fromLanguageIm;

  @NonNull
  public final LinearLayout fromLanguageLl;

  @NonNull
  public final TextView fromLanguageTv;

  @NonNull
  public final ImageView ivResultOperation;

  @NonNull
  public final ImageView languageChangeIm;

  @NonNull
  public final LinearLayout languageChoose;

  @NonNull
  public final RelativeLayout languageChooseLayout;

  @NonNull
  public final LinearLayout llAddWord;

  @NonNull
  public final LinearLayout llErrorReport;

  @NonNull
  public final LinearLayout llResultIconBar;

  @NonNull
  public final LinearLayout llSpeakPractice;

  @NonNull
  public final LinearLayout llTikTokEntry;

  @NonNull
  public final View reciteTopDivider;

  @NonNull
  public final RelativeLayout symbolArea;

  @NonNull
  public final LinearLayout symbolSubArea;

  @NonNull
  public final TextView tags;

  @NonNull
  public final ImageView toLanguageIm;

  @NonNull
  public final LinearLayout toLanguageLl;

  @NonNull
  public final TextView toLanguageTv;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final LinearLayout topWordArea;

  @NonNull
  public final TextView tvSymbolHint;

  @NonNull
  public final TextView tvWordSpeakSkillNum;

  @NonNull
  public final LinearLayout wordErrorLl;

  /**
   * Parameters follow the alphabetical order of the field names and must be passed in that order.
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
   * binding can track.
   */
  protected LayoutNewTranslateHasResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addWord, LinearLayout appBar, TextView autoTipsTv,
      LinearLayout bottomContainer, HyperLinkTextView chineseView, View chineseViewDivider,
      TextView currentWord, ImageView fromLanguageIm, LinearLayout fromLanguageLl,
      TextView fromLanguageTv, ImageView ivResultOperation, ImageView languageChangeIm,
      LinearLayout languageChoose, RelativeLayout languageChooseLayout, LinearLayout llAddWord,
      LinearLayout llErrorReport, LinearLayout llResultIconBar, LinearLayout llSpeakPractice,
      LinearLayout llTikTokEntry, View reciteTopDivider, RelativeLayout symbolArea,
      LinearLayout symbolSubArea, TextView tags, ImageView toLanguageIm, LinearLayout toLanguageLl,
      TextView toLanguageTv, LinearLayout topView, LinearLayout topWordArea, TextView tvSymbolHint,
      TextView tvWordSpeakSkillNum, LinearLayout wordErrorLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addWord = addWord;
    this.appBar = appBar;
    this.autoTipsTv = autoTipsTv;
    this.bottomContainer = bottomContainer;
    this.chineseView = chineseView;
    this.chineseViewDivider = chineseViewDivider;
    this.currentWord = currentWord;
    this.fromLanguageIm = fromLanguageIm;
    this.fromLanguageLl = fromLanguageLl;
    this.fromLanguageTv = fromLanguageTv;
    this.ivResultOperation = ivResultOperation;
    this.languageChangeIm = languageChangeIm;
    this.languageChoose = languageChoose;
    this.languageChooseLayout = languageChooseLayout;
    this.llAddWord = llAddWord;
    this.llErrorReport = llErrorReport;
    this.llResultIconBar = llResultIconBar;
    this.llSpeakPractice = llSpeakPractice;
    this.llTikTokEntry = llTikTokEntry;
    this.reciteTopDivider = reciteTopDivider;
    this.symbolArea = symbolArea;
    this.symbolSubArea = symbolSubArea;
    this.tags = tags;
    this.toLanguageIm = toLanguageIm;
    this.toLanguageLl = toLanguageLl;
    this.toLanguageTv = toLanguageTv;
    this.topView = topView;
    this.topWordArea = topWordArea;
    this.tvSymbolHint = tvSymbolHint;
    this.tvWordSpeakSkillNum = tvWordSpeakSkillNum;
    this.wordErrorLl = wordErrorLl;
  }

  /**
   * Fills in DataBindingUtil's default component and delegates to the four-argument form.
   */
  @NonNull
  public static LayoutNewTranslateHasResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNewTranslateHasResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with this layout id; with attachToRoot true, the
    // inflated view is added to root.
    return ViewDataBinding.<LayoutNewTranslateHasResultBinding>inflateInternal(inflater, R.layout.layout_new_translate_has_result, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated view is not attached and no parent's layout parameters are
   * applied.
   */
  @NonNull
  public static LayoutNewTranslateHasResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNewTranslateHasResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutNewTranslateHasResultBinding>inflateInternal(inflater, R.layout.layout_new_translate_has_result, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, again with the default component.
   */
  public static LayoutNewTranslateHasResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewTranslateHasResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is keyed by the same layout id as inflate, and its result is cast to this
    // type.
    return (LayoutNewTranslateHasResultBinding)bind(component, view, R.layout.layout_new_translate_has_result);
  }
}
