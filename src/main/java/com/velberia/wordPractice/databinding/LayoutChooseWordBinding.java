/*
 * Declares an abstract data binding class that holds final references to the views of one layout,
 * plus the binding of a nested layout, so callers reach each view through a field instead of
 * looking it up by id. A concrete subclass calls the protected constructor once with every view
 * already resolved. The constructor hands the binding component, root view and local field count
 * to ViewDataBinding and then stores each reference, and because the fields are final they never
 * change afterwards.
 */
package com.velberia.wordPractice.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutChooseWordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etHide;

  @NonNull
  public final FrameLayout flRecord;

  @NonNull
  public final FrameLayout flRv;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSymbol;

  @NonNull
  public final ImageView ivSymbolTop;

  @NonNull
  public final ImageView ivWave;

  /**
   * Unlike the other fields this is a whole binding object, not a view; its four option text views
   * are reached through it, for example layoutQuestion8.tvOption1.
   */
  @NonNull
  public final LayoutQuestion8Binding layoutQuestion8;

  @NonNull
  public final LinearLayout llSymbol;

  @NonNull
  public final LinearLayout llSymbolTop;

  @NonNull
  public final LinearLayout llUnKnow;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvPhrase1;

  @NonNull
  public final AppCompatTextView tvPhrase2;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final AppCompatTextView tvSource;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvSymbolOnly;

  @NonNull
  public final TextView tvSymbolTop;

  @NonNull
  public final TextView tvTipTop;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnKnow;

  @NonNull
  public final AppCompatTextView tvWord;

  @NonNull
  public final AppCompatTextView tvWordBottom;

  /**
   * Arguments are matched to fields by position, so a subclass must pass the views in exactly this
   * order; swapping two of the same type, such as tvPhrase1 and tvPhrase2, still compiles but
   * binds the wrong views.
   */
  protected LayoutChooseWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etHide, FrameLayout flRecord, FrameLayout flRv, ImageView ivRecord,
      ImageView ivSymbol, ImageView ivSymbolTop, ImageView ivWave, LayoutQuestion8Binding layoutQuestion8,
      LinearLayout llSymbol, LinearLayout llSymbolTop, LinearLayout llUnKnow, RecyclerView rv,
      AppCompatTextView tvPhrase1, AppCompatTextView tvPhrase2, TextView tvRecord,
      AppCompatTextView tvSource, TextView tvSymbol, TextView tvSymbolOnly, TextView tvSymbolTop,
      TextView tvTipTop, TextView tvType, TextView tvUnKnow, AppCompatTextView tvWord,
      AppCompatTextView tvWordBottom) {
    // Java requires the superclass constructor to run first; the assignments that follow are the
    // only writes these final fields ever get.
    super(_bindingComponent, _root, _localFieldCount);
    this.etHide = etHide;
    this.flRecord = flRecord;
    this.flRv = flRv;
    this.ivRecord = ivRecord;
    this.ivSymbol = ivSymbol;
    this.ivSymbolTop = ivSymbolTop;
    this.ivWave = ivWave;
    this.layoutQuestion8 = layoutQuestion8;
    this.llSymbol = llSymbol;
    this.llSymbolTop = llSymbolTop;
    this.llUnKnow = llUnKnow;
    this.rv = rv;
    this.tvPhrase1 = tvPhrase1;
    this.tvPhrase2 = tvPhrase2;
    this.tvRecord = tvRecord;
    this.tvSource = tvSource;
    this.tvSymbol = tvSymbol;
    this.tvSymbolOnly = tvSymbolOnly;
    this.tvSymbolTop = tvSymbolTop;
    this.tvTipTop = tvTipTop;
    this.tvType = tvType;
    this.tvUnKnow = tvUnKnow;
    this.tvWord = tvWord;
    this.tvWordBottom = tvWordBottom;
  }
}
