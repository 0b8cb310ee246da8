/*
 * Exposes the views of one new_word_plan_list_fragment_itme row and a single boolean binding
 * variable, isShowExplain, which a subclass turns into view changes. Callers create the binding
 * with a static inflate or bind method, then set the flag through setIsShowExplain;
 * getIsShowExplain only reads the stored field back. Every factory path passes the fixed
 * new_word_plan_list_fragment_itme layout id to ViewDataBinding.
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

public abstract class NewWordPlanListFragmentItmeBinding extends ViewDataBinding {
  @NonNull
  public final Button add;

  @NonNull
  public final LinearLayout del;

  @NonNull
  public final TextView itemGlossaryDetailExplainHideTv;

  @NonNull
  public final TextView itemGlossaryDetailExplainTv;

  @NonNull
  public final SlideDeleteItemLinearLayout itemGlossaryDetailLeft;

  @NonNull
  public final TextView itemGlossaryDetailWordTv;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final ImageButton voice;

  @NonNull
  public final ImageView yellowStar;

  /**
   * Starts false as a Java boolean default.
   * NewWordPlanListFragmentItmeBindingImpl.setIsShowExplain writes it and schedules a rebind;
   * writing the field directly changes no view until something else runs executeBindings.
   */
  @Bindable
  protected boolean mIsShowExplain;

  /**
   * The nine views must be passed in field order. Four of them are TextViews, so a swap among
   * those compiles but binds the wrong view.
   */
  protected NewWordPlanListFragmentItmeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button add, LinearLayout del, TextView itemGlossaryDetailExplainHideTv,
      TextView itemGlossaryDetailExplainTv, SlideDeleteItemLinearLayout itemGlossaryDetailLeft,
      TextView itemGlossaryDetailWordTv, TextView tvDel, ImageButton voice, ImageView yellowStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.del = del;
    this.itemGlossaryDetailExplainHideTv = itemGlossaryDetailExplainHideTv;
    this.itemGlossaryDetailExplainTv = itemGlossaryDetailExplainTv;
    this.itemGlossaryDetailLeft = itemGlossaryDetailLeft;
    this.itemGlossaryDetailWordTv = itemGlossaryDetailWordTv;
    this.tvDel = tvDel;
    this.voice = voice;
    this.yellowStar = yellowStar;
  }

  /**
   * Left abstract because the value must be stored, marked dirty and followed by a rebind request,
   * and only the concrete binding keeps the dirty flags.
   */
  public abstract void setIsShowExplain(boolean isShowExplain);

  /**
   * Returns the last stored value, which can differ from what the views show until the pending
   * bindings have run.
   */
  public boolean getIsShowExplain() {
    return mIsShowExplain;
  }

  /**
   * Inflates one row under the given parent with the default component; with attachToRoot false
   * the caller adds the row view itself.
   */
  @NonNull
  public static NewWordPlanListFragmentItmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NewWordPlanListFragmentItmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here, inflating new_word_plan_list_fragment_itme and returning its
    // binding typed as this class.
    return ViewDataBinding.<NewWordPlanListFragmentItmeBinding>inflateInternal(inflater, R.layout.new_word_plan_list_fragment_itme, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row is returned detached.
   */
  @NonNull
  public static NewWordPlanListFragmentItmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NewWordPlanListFragmentItmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewWordPlanListFragmentItmeBinding>inflateInternal(inflater, R.layout.new_word_plan_list_fragment_itme, null, false, component);
  }

  /**
   * Expects the root view of an already inflated new_word_plan_list_fragment_itme row.
   */
  public static NewWordPlanListFragmentItmeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NewWordPlanListFragmentItmeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding for this layout id.
    return (NewWordPlanListFragmentItmeBinding)bind(component, view, R.layout.new_word_plan_list_fragment_itme);
  }
}
