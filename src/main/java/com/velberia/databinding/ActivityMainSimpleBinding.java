package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.activity_main_simple; each view field is a view with an id in that layout.
 */
public abstract class ActivityMainSimpleBinding extends ViewDataBinding {
  /**
   * Fields are final and set only by the constructor, so each one stays tied to the same view for
   * the life of the binding.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llMean;

  @NonNull
  public final LinearLayout llNoResult;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlEditBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvResultTag;

  @NonNull
  public final TextView tvResultWord;

  @NonNull
  public final TextView tvSymbol1;

  @NonNull
  public final TextView tvSymbol2;

  /**
   * Parameters arrive in the order in which the subclass casts its bindings array. Moving one here
   * without moving the matching cast puts a view in the wrong field, even when the types agree.
   */
  protected ActivityMainSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ImageView ivBack, ImageView ivClear, ImageView ivLogo, LinearLayout llMean,
      LinearLayout llNoResult, LinearLayout llResult, LinearLayout llSearch,
      RelativeLayout rlEditBar, RecyclerView rv, TextView tvBottom, TextView tvResultTag,
      TextView tvResultWord, TextView tvSymbol1, TextView tvSymbol2) {
    // _localFieldCount tells the base class how many observable fields it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivLogo = ivLogo;
    this.llMean = llMean;
    this.llNoResult = llNoResult;
    this.llResult = llResult;
    this.llSearch = llSearch;
    this.rlEditBar = rlEditBar;
    this.rv = rv;
    this.tvBottom = tvBottom;
    this.tvResultTag = tvResultTag;
    this.tvResultWord = tvResultWord;
    this.tvSymbol1 = tvSymbol1;
    this.tvSymbol2 = tvSymbol2;
  }

  /**
   * Falls back to the default component from DataBindingUtil, which may be null.
   */
  @NonNull
  public static ActivityMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If root is null, attachToRoot is ignored and the XML layout params of the root are not
   * applied, as LayoutInflater does.
   */
  @NonNull
  @Deprecated
  public static ActivityMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainSimpleBinding>inflateInternal(inflater, R.layout.activity_main_simple, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach; adding the root to a container is left to the
   * caller.
   */
  @NonNull
  public static ActivityMainSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form called with a null root and attachToRoot set to false.
   */
  @NonNull
  @Deprecated
  public static ActivityMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainSimpleBinding>inflateInternal(inflater, R.layout.activity_main_simple, null, false, component);
  }

  /**
   * For a view that is already inflated. It returns the binding already stored on that root, or
   * makes one, using the default component.
   */
  @NonNull
  public static ActivityMainSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_main_simple.
    return (ActivityMainSimpleBinding)bind(component, view, R.layout.activity_main_simple);
  }
}
