/*
 * Holds typed references to the views of a translation result layout, plus a nullable selected-tab
 * value that layout expressions can observe. The constructor receives every view already resolved.
 * It hands the binding component, root view and local field count to ViewDataBinding, then stores
 * each view in a final field, so callers reach views directly instead of looking them up by id.
 * The tab value is read through getSelectTab, while storing it is left to a concrete subclass
 * through the abstract setSelectTab.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.comui.HyperLinkTextView;

/**
 * Abstract because setSelectTab has no body here, so only a concrete subclass can be instantiated,
 * and that subclass decides how the tab value is applied to the views.
 */
public abstract class Translatev11ResultLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView acceptAutoTv;

  @NonNull
  public final TextView autoCheckTv;

  @NonNull
  public final LinearLayout cameraLl;

  @NonNull
  public final LinearLayout changeLanguageLl;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final LinearLayout documentTranslationLl;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final ImageView errorHintIv;

  @NonNull
  public final TextView errorHintTv;

  @NonNull
  public final LinearLayout errorPageLl;

  @NonNull
  public final ImageView errorReportIv;

  /**
   * Typed as a LinearLayout, so it is a container with no setText; any text has to be set on its
   * child views.
   */
  @NonNull
  public final LinearLayout feedBackContentTv;

  @NonNull
  public final RelativeLayout feedBackRl;

  @NonNull
  public final TextView feedBackTitleTv;

  @NonNull
  public final AppCompatImageView fromLanguageIm;

  @NonNull
  public final LinearLayout fromLanguageLl;

  @NonNull
  public final TextView fromLanguageTv;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final AppCompatImageView ivSeeMore;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ConstraintLayout languageChoose;

  @NonNull
  public final LinearLayoutCompat llSeeMore;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final ImageView oriCopyIv;

  @NonNull
  public final ImageView resultCopyIv;

  @NonNull
  public final ImageView resultSpeakIv;

  /**
   * A RecyclerView shows no items until it has an adapter and a layout manager; this class sets
   * neither and only keeps the reference.
   */
  @NonNull
  public final RecyclerView rvTrans;

  @NonNull
  public final ImageView shadowSpitLine;

  @NonNull
  public final EditText siSearchText;

  @NonNull
  public final LinearLayout speechLl;

  @NonNull
  public final StatusBarHolder statusBarHolder;

  @NonNull
  public final AppCompatImageView toLanguageIm;

  @NonNull
  public final LinearLayout toLanguageLl;

  @NonNull
  public final TextView toLanguageTv;

  @NonNull
  public final LinearLayout toolsLayout;

  @NonNull
  public final LinearLayout translateBtLl;

  @NonNull
  public final ImageView translateResultBackIv;

  @NonNull
  public final TextView translateResultFromTv;

  @NonNull
  public final LinearLayout translateResultLl;

  @NonNull
  public final NestedScrollView translateResultSv;

  /**
   * Typed as HyperLinkTextView rather than a plain TextView, so callers can use that class's own
   * methods without a cast.
   */
  @NonNull
  public final HyperLinkTextView translateResultTv;

  @NonNull
  public final LinearLayout translateWordLl;

  @NonNull
  public final TextView translateWordTv;

  @NonNull
  public final TextView tvAIRetouch;

  @NonNull
  public final TextView tvAITrans;

  @NonNull
  public final AppCompatTextView tvMoreLeft;

  @NonNull
  public final AppCompatTextView tvSeeMore;

  @NonNull
  public final TextView tvToAI;

  @NonNull
  public final TextView tvTrans;

  @NonNull
  public final TextView tvTransTo;

  @NonNull
  public final ImageView wordSpeakIv;

  /**
   * This class never assigns this value, so it stays null until the subclass's setSelectTab stores
   * something in it.
   */
  @Bindable
  protected Integer mSelectTab;

  // The unusedImage / unusedText views are passed in but have no fields of their own.
  protected Translatev11ResultLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView acceptAutoTv, TextView autoCheckTv, LinearLayout cameraLl,
      LinearLayout changeLanguageLl, ImageView clearIv, LinearLayout documentTranslationLl,
      LinearLayout editLl, ImageView errorHintIv, TextView errorHintTv, LinearLayout errorPageLl,
      ImageView errorReportIv, LinearLayout feedBackContentTv, RelativeLayout feedBackRl,
      TextView feedBackTitleTv, AppCompatImageView fromLanguageIm, LinearLayout fromLanguageLl,
      TextView fromLanguageTv, LinearLayout historyContainer, AppCompatImageView unusedImage1,
      AppCompatImageView ivSeeMore, AppCompatImageView ivSetting, AppCompatImageView unusedImage2,
      ConstraintLayout languageChoose, TextView unusedText1, LinearLayoutCompat llSeeMore,
      LinearLayout llTabs, TextView loadingTv, ImageView oriCopyIv, ImageView resultCopyIv,
      ImageView resultSpeakIv, RecyclerView rvTrans, ImageView shadowSpitLine, EditText siSearchText,
      LinearLayout speechLl, StatusBarHolder statusBarHolder, AppCompatImageView toLanguageIm,
      LinearLayout toLanguageLl, TextView toLanguageTv, LinearLayout toolsLayout,
      LinearLayout translateBtLl, ImageView translateResultBackIv, TextView translateResultFromTv,
      LinearLayout translateResultLl, NestedScrollView translateResultSv,
      HyperLinkTextView translateResultTv, LinearLayout translateWordLl, TextView translateWordTv,
      TextView unusedText2, TextView tvAIRetouch, TextView unusedText3, TextView unusedText4,
      TextView tvAITrans, AppCompatTextView tvMoreLeft,
      AppCompatTextView tvSeeMore, TextView tvToAI, TextView tvTrans, TextView tvTransTo,
      ImageView wordSpeakIv) {
    // Must run first, as Java requires. ViewDataBinding keeps the binding component, the root view
    // and the number of observed local fields before any view field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow the parameter order but skip the unused* parameters. A caller must pass
    // each view in exactly its position in the signature, because swapping two views of the same
    // type compiles but binds the wrong view.
    this.acceptAutoTv = acceptAutoTv;
    this.autoCheckTv = autoCheckTv;
    this.cameraLl = cameraLl;
    this.changeLanguageLl = changeLanguageLl;
    this.clearIv = clearIv;
    this.documentTranslationLl = documentTranslationLl;
    this.editLl = editLl;
    this.errorHintIv = errorHintIv;
    this.errorHintTv = errorHintTv;
    this.errorPageLl = errorPageLl;
    this.errorReportIv = errorReportIv;
    this.feedBackContentTv = feedBackContentTv;
    this.feedBackRl = feedBackRl;
    this.feedBackTitleTv = feedBackTitleTv;
    this.fromLanguageIm = fromLanguageIm;
    this.fromLanguageLl = fromLanguageLl;
    this.fromLanguageTv = fromLanguageTv;
    this.historyContainer = historyContainer;
    this.ivSeeMore = ivSeeMore;
    this.ivSetting = ivSetting;
    this.languageChoose = languageChoose;
    this.llSeeMore = llSeeMore;
    this.llTabs = llTabs;
    this.loadingTv = loadingTv;
    this.oriCopyIv = oriCopyIv;
    this.resultCopyIv = resultCopyIv;
    this.resultSpeakIv = resultSpeakIv;
    this.rvTrans = rvTrans;
    this.shadowSpitLine = shadowSpitLine;
    this.siSearchText = siSearchText;
    this.speechLl = speechLl;
    this.statusBarHolder = statusBarHolder;
    this.toLanguageIm = toLanguageIm;
    this.toLanguageLl = toLanguageLl;
    this.toLanguageTv = toLanguageTv;
    this.toolsLayout = toolsLayout;
    this.translateBtLl = translateBtLl;
    this.translateResultBackIv = translateResultBackIv;
    this.translateResultFromTv = translateResultFromTv;
    this.translateResultLl = translateResultLl;
    this.translateResultSv = translateResultSv;
    this.translateResultTv = translateResultTv;
    this.translateWordLl = translateWordLl;
    this.translateWordTv = translateWordTv;
    this.tvAIRetouch = tvAIRetouch;
    this.tvAITrans = tvAITrans;
    this.tvMoreLeft = tvMoreLeft;
    this.tvSeeMore = tvSeeMore;
    this.tvToAI = tvToAI;
    this.tvTrans = tvTrans;
    this.tvTransTo = tvTransTo;
    this.wordSpeakIv = wordSpeakIv;
  }

  /**
   * Accepts null as well as a value. Whether the value reaches mSelectTab, and through it
   * getSelectTab and the layout, depends on the implementing subclass.
   */
  public abstract void setSelectTab(@Nullable Integer selectTab);

  /**
   * Returns mSelectTab as it stands, with no default. A caller that compares it with an int must
   * guard against null, since unboxing a null Integer throws NullPointerException.
   */
  @Nullable
  public Integer getSelectTab() {
    return mSelectTab;
  }

}
