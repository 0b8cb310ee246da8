/*
 * Exposes typed fields for five views of the daily_tips_layout layout: two TextViews and three
 * view groups. The inflate overloads reach ViewDataBinding.inflateInternal with that layout id,
 * and bind attaches to a view that already exists. Calls without a component fall back to
 * DataBindingUtil.getDefaultComponent(), so the short overloads behave the same as the long ones
 * given the default.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DailyTipsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dataTv;

  @NonNull
  public final LinearLayout dataTvLl;

  /**
   * dataTv, dataTvLl and dayTv reuse names from DailyHeadViewV11Binding, but each binding holds
   * views from its own layout, so setting one does not touch the other.
   */
  @NonNull
  public final TextView dayTv;

  @NonNull
  public final LinearLayout llAddWord;

  @NonNull
  public final RelativeLayout tipsRl;

  /**
   * Each view is stored by its parameter position, so the order must match the field list that a
   * subclass passes.
   */
  protected DailyTipsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dataTv, LinearLayout dataTvLl, TextView dayTv, LinearLayout llAddWord,
      RelativeLayout tipsRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataTv = dataTv;
    this.dataTvLl = dataTvLl;
    this.dayTv = dayTv;
    this.llAddWord = llAddWord;
    this.tipsRl = tipsRl;
  }

  @NonNull
  public static DailyTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on every call, not cached here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyTipsLayoutBinding>inflateInternal(inflater, R.layout.daily_tips_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DailyTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the returned root is not attached, and any parent-relative layout
    // attributes are not resolved.
    return ViewDataBinding.<DailyTipsLayoutBinding>inflateInternal(inflater, R.layout.daily_tips_layout, null, false, component);
  }

  @NonNull
  public static DailyTipsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTipsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base class returns for R.layout.daily_tips_layout to this type.
    return (DailyTipsLayoutBinding)bind(component, view, R.layout.daily_tips_layout);
  }
}
