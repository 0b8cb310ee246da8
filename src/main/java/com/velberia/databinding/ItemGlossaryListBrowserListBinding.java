/*
 * Gives typed access to the views of one glossary browser list row: word, phonetic symbol and
 * explanation text views, a second explanation view with a hide icon, a yellow star, voice and add
 * buttons, a checkbox, and a slide-delete container with its delete area. Four bindable booleans,
 * isInEbbinghaus, isShowExplain, isEditMode and isChecked, are set through abstract setters that a
 * subclass implements. The getters only return the stored fields, which are false before the first
 * set. Instances come from the inflate overloads, which inflate item_glossary_list_browser_list,
 * or from bind on a view already inflated from that layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.comui.SlideDeleteItemRelativeLayout;

public abstract class ItemGlossaryListBrowserListBinding extends ViewDataBinding {
  @NonNull
  public final Button add;

  @NonNull
  public final CheckBox cbWordItem;

  @NonNull
  public final LinearLayout del;

  @NonNull
  public final TextView itemGlossaryDetailExplainHideTv;

  @NonNull
  public final TextView itemGlossaryDetailExplainTv;

  @NonNull
  public final SlideDeleteItemRelativeLayout itemGlossaryDetailLeft;

  @NonNull
  public final TextView itemGlossaryDetailWordSymbol;

  @NonNull
  public final TextView itemGlossaryDetailWordTv;

  @NonNull
  public final ImageView ivGlossaryWordHide;

  @NonNull
  public final RelativeLayout rlGlossaryWordPart;

  @NonNull
  public final SlideDeleteHorizontalScrollView rootGlossaryItem;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final ImageButton voice;

  @NonNull
  public final ImageView yellowStar;

  @Bindable
  protected boolean mIsInEbbinghaus;

  /**
   * Value last passed to setIsShowExplain; getIsShowExplain exposes it so callers can read back
   * the row's current state without inspecting the views.
   */
  @Bindable
  protected boolean mIsShowExplain;

  @Bindable
  protected boolean mIsEditMode;

  @Bindable
  protected boolean mIsChecked;

  /**
   * All fourteen view references arrive in an order matching the field list and are assigned once.
   * Swapping two arguments of the same type, such as the several TextViews, would still compile
   * but would wire the wrong views.
   */
  protected ItemGlossaryListBrowserListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button add, CheckBox cbWordItem, LinearLayout del,
      TextView itemGlossaryDetailExplainHideTv, TextView itemGlossaryDetailExplainTv,
      SlideDeleteItemRelativeLayout itemGlossaryDetailLeft, TextView itemGlossaryDetailWordSymbol,
      TextView itemGlossaryDetailWordTv, ImageView ivGlossaryWordHide,
      RelativeLayout rlGlossaryWordPart, SlideDeleteHorizontalScrollView rootGlossaryItem,
      TextView tvDel, ImageButton voice, ImageView yellowStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.cbWordItem = cbWordItem;
    this.del = del;
    this.itemGlossaryDetailExplainHideTv = itemGlossaryDetailExplainHideTv;
    this.itemGlossaryDetailExplainTv = itemGlossaryDetailExplainTv;
    this.itemGlossaryDetailLeft = itemGlossaryDetailLeft;
    this.itemGlossaryDetailWordSymbol = itemGlossaryDetailWordSymbol;
    this.itemGlossaryDetailWordTv = itemGlossaryDetailWordTv;
    this.ivGlossaryWordHide = ivGlossaryWordHide;
    this.rlGlossaryWordPart = rlGlossaryWordPart;
    this.rootGlossaryItem = rootGlossaryItem;
    this.tvDel = tvDel;
    this.voice = voice;
    this.yellowStar = yellowStar;
  }

  public abstract void setIsInEbbinghaus(boolean isInEbbinghaus);

  public boolean getIsInEbbinghaus() {
    return mIsInEbbinghaus;
  }

  public abstract void setIsShowExplain(boolean isShowExplain);

  public boolean getIsShowExplain() {
    return mIsShowExplain;
  }

  public abstract void setIsEditMode(boolean isEditMode);

  public boolean getIsEditMode() {
    return mIsEditMode;
  }

  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static ItemGlossaryListBrowserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is whatever was registered through
    // DataBindingUtil.setDefaultComponent, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryListBrowserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row through DataBindingUtil and returns the binding for its
    // root; with attachToRoot false, a non-null root only supplies layout parameters.
    return ViewDataBinding.<ItemGlossaryListBrowserListBinding>inflateInternal(inflater, R.layout.item_glossary_list_browser_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGlossaryListBrowserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryListBrowserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.<ItemGlossaryListBrowserListBinding>inflateInternal(inflater, R.layout.item_glossary_list_browser_list, null, false, component);
  }

  public static ItemGlossaryListBrowserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGlossaryListBrowserListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base return type and holds only when the view came from
    // item_glossary_list_browser_list.
    return (ItemGlossaryListBrowserListBinding)bind(component, view, R.layout.item_glossary_list_browser_list);
  }
}
