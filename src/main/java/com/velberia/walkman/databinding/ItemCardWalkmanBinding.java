/*
 * Abstract data-binding holder for the walkman word-card layout a1q. It exposes the card's word,
 * position, symbol, sentence, meaning and detail views as public final fields assigned by a
 * subclass constructor. DataBinderMapperImpl maps a1q to case 3 and builds an
 * ItemCardWalkmanBindingImpl only when the root is tagged "layout/item_card_walkman_0".
 */
package com.velberia.walkman.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardWalkmanBinding extends ViewDataBinding {
  /**
   * Each view is assigned once to a final field, and _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ItemCardWalkmanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat btnViewDetail, AppCompatImageView ivSpeakEnSymbol,
      AppCompatImageView ivSpeakUsSymbol, AppCompatImageView ivIcon, AppCompatImageView ivVisibleMean,
      ScrollView layoutContent, LinearLayoutCompat layoutEnSymbol, LinearLayoutCompat layoutHide,
      LinearLayoutCompat layoutMean, LinearLayoutCompat layoutRootMean, LinearLayoutCompat layoutSentence,
      LinearLayout layoutSymbol, LinearLayoutCompat layoutUsSymbol, CardView rootView,
      TextView tvCnSentence, TextView tvEnSentence, TextView tvEnSymbol, TextView tvPosition,
      TextView tvUsSymbol, TextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewDetail = btnViewDetail;
    this.ivSpeakEnSymbol = ivSpeakEnSymbol;
    this.ivSpeakUsSymbol = ivSpeakUsSymbol;
    this.ivVisibleMean = ivVisibleMean;
    this.layoutContent = layoutContent;
    this.layoutEnSymbol = layoutEnSymbol;
    this.layoutHide = layoutHide;
    this.layoutMean = layoutMean;
    this.layoutRootMean = layoutRootMean;
    this.layoutSentence = layoutSentence;
    this.layoutSymbol = layoutSymbol;
    this.layoutUsSymbol = layoutUsSymbol;
    this.rootView = rootView;
    this.tvCnSentence = tvCnSentence;
    this.tvEnSentence = tvEnSentence;
    this.tvEnSymbol = tvEnSymbol;
    this.tvPosition = tvPosition;
    this.tvUsSymbol = tvUsSymbol;
    this.tvWord = tvWord;
  }

  @NonNull
  public final LinearLayoutCompat btnViewDetail;

  @NonNull
  public final AppCompatImageView ivSpeakEnSymbol;

  @NonNull
  public final AppCompatImageView ivSpeakUsSymbol;

  @NonNull
  public final AppCompatImageView ivVisibleMean;

  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final LinearLayoutCompat layoutEnSymbol;

  @NonNull
  public final LinearLayoutCompat layoutHide;

  @NonNull
  public final LinearLayoutCompat layoutMean;

  @NonNull
  public final LinearLayoutCompat layoutRootMean;

  @NonNull
  public final LinearLayoutCompat layoutSentence;

  @NonNull
  public final LinearLayout layoutSymbol;

  @NonNull
  public final LinearLayoutCompat layoutUsSymbol;

  /**
   * This field is a CardView given as its own argument, separate from the _root passed to
   * ViewDataBinding, and ViewDataBinding.getRoot returns _root, not this field.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvCnSentence;

  @NonNull
  public final TextView tvEnSentence;

  @NonNull
  public final TextView tvEnSymbol;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvUsSymbol;

  @NonNull
  public final TextView tvWord;
}
