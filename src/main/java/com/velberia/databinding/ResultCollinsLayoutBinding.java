/*
 * Exposes the views of result_collins_layout as final fields. These include an app bar, a top word
 * area with the current word text, symbol areas, and icon bar rows for error reporting and
 * speaking practice. A RecyclerView holds the result list. The static inflate overloads build the
 * view tree from that layout, while bind wraps a tree that is already inflated. Both go through
 * the data binding library, which creates the concrete binding and supplies all eleven views to
 * the constructor. No bindable variables are declared.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.R;

public abstract class ResultCollinsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView currentWord;

  @NonNull
  public final LinearLayout llErrorReport;

  @NonNull
  public final LinearLayout llResultIconBar;

  @NonNull
  public final LinearLayout llSpeakPractice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout symbolArea;

  @NonNull
  public final LinearLayout symbolSubArea;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final LinearLayout topWordArea;

  /**
   * _localFieldCount goes to the superclass, which uses it to track observed fields. The eleven
   * views that follow are stored one to one in the order received.
   */
  protected ResultCollinsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LinearLayout container, TextView currentWord, LinearLayout llErrorReport,
      LinearLayout llResultIconBar, LinearLayout llSpeakPractice, RecyclerView recyclerView,
      RelativeLayout symbolArea, LinearLayout symbolSubArea, LinearLayout topView,
      LinearLayout topWordArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.container = container;
    this.currentWord = currentWord;
    this.llErrorReport = llErrorReport;
    this.llResultIconBar = llResultIconBar;
    this.llSpeakPractice = llSpeakPractice;
    this.recyclerView = recyclerView;
    this.symbolArea = symbolArea;
    this.symbolSubArea = symbolSubArea;
    this.topView = topView;
    this.topWordArea = topWordArea;
  }

  @NonNull
  public static ResultCollinsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so this and the four-argument overload reach inflateInternal
    // with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultCollinsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new views are added to root before binding; otherwise root
    // only affects how the layout parameters are read.
    return ViewDataBinding.<ResultCollinsLayoutBinding>inflateInternal(inflater, R.layout.result_collins_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ResultCollinsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultCollinsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag leave the inflated tree detached for the caller to
    // place.
    return ViewDataBinding.<ResultCollinsLayoutBinding>inflateInternal(inflater, R.layout.result_collins_layout, null, false, component);
  }

  @NonNull
  public static ResultCollinsLayoutBinding bind(@NonNull View view) {
    // Uses the default component; see the overload below for how the view is matched to the
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultCollinsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view against result_collins_layout and returns a general binding, so
    // the cast restores this type.
    return (ResultCollinsLayoutBinding)bind(component, view, R.layout.result_collins_layout);
  }
}
