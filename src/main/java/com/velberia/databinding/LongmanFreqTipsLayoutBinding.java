/*
 * Binding for the longman_freq_tips_layout tip layout. It holds final references to the root
 * LinearLayout, the tip text and an arrow image. The type declares no bindable variables, so
 * callers only read these view fields. All instances come from the static inflate or bind methods.
 * The short overloads add DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * forms, which pass the layout id to the library.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LongmanFreqTipsLayoutBinding extends ViewDataBinding {
  /**
   * Field exposing the layout's outer LinearLayout, so callers can measure or position the whole
   * tip.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ImageView viewArrow;

  /**
   * Stores the three views supplied by the concrete subclass; _localFieldCount tells
   * ViewDataBinding how many observable fields it tracks.
   */
  protected LongmanFreqTipsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, TextView tvTips, ImageView viewArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvTips = tvTips;
    this.viewArrow = viewArrow;
  }

  /**
   * root provides layout parameters; with attachToRoot true the tip is also added to root as a
   * child.
   */
  @NonNull
  public static LongmanFreqTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LongmanFreqTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LongmanFreqTipsLayoutBinding>inflateInternal(inflater, R.layout.longman_freq_tips_layout, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout parameters, which fits a tip shown later in some
   * other container.
   */
  @NonNull
  public static LongmanFreqTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LongmanFreqTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LongmanFreqTipsLayoutBinding>inflateInternal(inflater, R.layout.longman_freq_tips_layout, null, false, component);
  }

  /**
   * The view passed in must be inflated from longman_freq_tips_layout; the deprecated form casts
   * the library's result to this type.
   */
  public static LongmanFreqTipsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LongmanFreqTipsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LongmanFreqTipsLayoutBinding)bind(component, view, R.layout.longman_freq_tips_layout);
  }
}
