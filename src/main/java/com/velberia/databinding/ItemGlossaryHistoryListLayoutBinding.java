/*
 * Gives typed access to the views of one glossary history list row, among them a checkbox, a
 * delete area and a horizontal slide-delete container, and carries two bindable flags for edit
 * mode and checked state. Callers get an instance from an inflate overload, which inflates
 * item_glossary_history_list_layout, or from bind, which wraps a view already inflated from that
 * layout. State goes in through the abstract setIsEditMode and setIsChecked, which a subclass
 * implements. The getters only read back the protected fields, which stay false until a setter
 * stores a value.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.comui.SlideDeleteItemRelativeLayout;

public abstract class ItemGlossaryHistoryListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addBook;

  @NonNull
  public final CheckBox cbWordItem;

  @NonNull
  public final LinearLayout del;

  @NonNull
  public final TextView itemGlossaryDetailExplainTv;

  @NonNull
  public final SlideDeleteItemRelativeLayout itemGlossaryDetailLeft;

  @NonNull
  public final TextView itemGlossaryDetailWordSymbol;

  @NonNull
  public final TextView itemGlossaryDetailWordTv;

  @NonNull
  public final SlideDeleteHorizontalScrollView rootGlossaryItem;

  @NonNull
  public final TextView tvDel;

  @Bindable
  protected boolean mIsEditMode;

  @Bindable
  protected boolean mIsChecked;

  /**
   * Takes views already found in the inflated hierarchy and keeps each in a final field, so they
   * are fixed for the binding's lifetime; _localFieldCount goes to the base class, which uses it
   * to size its table of observed fields.
   */
  protected ItemGlossaryHistoryListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addBook, CheckBox cbWordItem, LinearLayout del,
      TextView itemGlossaryDetailExplainTv, SlideDeleteItemRelativeLayout itemGlossaryDetailLeft,
      TextView itemGlossaryDetailWordSymbol, TextView itemGlossaryDetailWordTv,
      SlideDeleteHorizontalScrollView rootGlossaryItem, TextView tvDel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBook = addBook;
    this.cbWordItem = cbWordItem;
    this.del = del;
    this.itemGlossaryDetailExplainTv = itemGlossaryDetailExplainTv;
    this.itemGlossaryDetailLeft = itemGlossaryDetailLeft;
    this.itemGlossaryDetailWordSymbol = itemGlossaryDetailWordSymbol;
    this.itemGlossaryDetailWordTv = itemGlossaryDetailWordTv;
    this.rootGlossaryItem = rootGlossaryItem;
    this.tvDel = tvDel;
  }

  public abstract void setIsEditMode(boolean isEditMode);

  public boolean getIsEditMode() {
    return mIsEditMode;
  }

  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  /**
   * Falls back to the component registered through DataBindingUtil.setDefaultComponent, which is
   * null if none was registered.
   */
  @NonNull
  public static ItemGlossaryHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout parameters and leaves the row
    // detached, as list adapters require.
    return ViewDataBinding.<ItemGlossaryHistoryListLayoutBinding>inflateInternal(inflater, R.layout.item_glossary_history_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGlossaryHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGlossaryHistoryListLayoutBinding>inflateInternal(inflater, R.layout.item_glossary_history_list_layout, null, false, component);
  }

  public static ItemGlossaryHistoryListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGlossaryHistoryListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so this cast only holds for a view inflated
    // from this row layout.
    return (ItemGlossaryHistoryListLayoutBinding)bind(component, view, R.layout.item_glossary_history_list_layout);
  }
}
