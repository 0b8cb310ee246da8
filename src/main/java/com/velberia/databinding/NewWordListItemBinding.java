/*
 * Declares the typed view fields and two bindable booleans for the new_word_list_item layout,
 * together with the static inflate and bind entry points for that layout. The booleans are read
 * through plain getters. Their setters are abstract, so the concrete binding can mark them dirty
 * and schedule a rebind; writing the protected fields directly skips that step, and the views do
 * not update. As in the other bindings, the overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.SlideDeleteItemLinearLayout;

public abstract class NewWordListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button add;

  @NonNull
  public final LinearLayout del;

  @NonNull
  public final TextView itemGlossaryDetailExplainHideTv;

  @NonNull
  public final TextView itemGlossaryDetailExplainTv;

  /**
   * Its declared type is SlideDeleteItemLinearLayout, unlike del, which is a plain LinearLayout.
   */
  @NonNull
  public final SlideDeleteItemLinearLayout itemGlossaryDetailLeft;

  @NonNull
  public final TextView itemGlossaryDetailWordSymbol;

  @NonNull
  public final TextView itemGlossaryDetailWordTv;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final ImageButton voice;

  @NonNull
  public final ImageView yellowStar;

  /**
   * Backing value for getIsShowExplain. The concrete binding uses it to switch the two explain
   * text views between VISIBLE and GONE, in opposite directions.
   */
  @Bindable
  protected boolean mIsShowExplain;

  /**
   * Backing value for getIsInEbbinghaus. The concrete binding maps true to VISIBLE and false to
   * INVISIBLE for yellowStar, so the star keeps its space in the layout when hidden.
   */
  @Bindable
  protected boolean mIsInEbbinghaus;

  /**
   * All ten views are positional and several share a type. A caller that swaps two TextView
   * arguments still compiles, but it wires the wrong views into these final fields.
   */
  protected NewWordListItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Button add, LinearLayout del, TextView itemGlossaryDetailExplainHideTv,
      TextView itemGlossaryDetailExplainTv,
      SlideDeleteItemLinearLayout itemGlossaryDetailLeft, TextView itemGlossaryDetailWordSymbol,
      TextView itemGlossaryDetailWordTv, TextView tvDel, ImageButton voice, ImageView yellowStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.del = del;
    this.itemGlossaryDetailExplainHideTv = itemGlossaryDetailExplainHideTv;
    this.itemGlossaryDetailExplainTv = itemGlossaryDetailExplainTv;
    this.itemGlossaryDetailLeft = itemGlossaryDetailLeft;
    this.itemGlossaryDetailWordSymbol = itemGlossaryDetailWordSymbol;
    this.itemGlossaryDetailWordTv = itemGlossaryDetailWordTv;
    this.tvDel = tvDel;
    this.voice = voice;
    this.yellowStar = yellowStar;
  }

  /**
   * Implementations must store the value in mIsShowExplain and request a rebind, because
   * getIsShowExplain only returns the stored field.
   */
  public abstract void setIsShowExplain(boolean isShowExplain);

  public boolean getIsShowExplain() {
    return mIsShowExplain;
  }

  /**
   * Same contract as setIsShowExplain, but for mIsInEbbinghaus.
   */
  public abstract void setIsInEbbinghaus(boolean isInEbbinghaus);

  public boolean getIsInEbbinghaus() {
    return mIsInEbbinghaus;
  }

  @NonNull
  public static NewWordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewWordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewWordListItemBinding>inflateInternal(inflater, R.layout.new_word_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static NewWordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewWordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewWordListItemBinding>inflateInternal(inflater, R.layout.new_word_list_item, null, false, component);
  }

  public static NewWordListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewWordListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a new_word_list_item layout, because the general bind result is
    // cast to this type.
    return (NewWordListItemBinding)bind(component, view, R.layout.new_word_list_item);
  }
}
