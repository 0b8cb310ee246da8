package com.velberia.si.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.ace; each view field is a view with an id in that layout.
 */
public abstract class LayoutSiFloatingWindowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSplit;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFloat;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSwap;

  @NonNull
  public final ImageView ivWaveform;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvMerge;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final TextView tvLangFrom;

  @NonNull
  public final TextView tvLangTo;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount is the number of observed fields the binding tracks. The subclass passes 0
   * because the layout has no variables.
   */
  protected LayoutSiFloatingWindowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSplit, ImageView ivClose, ImageView ivFloat,
      ImageView ivSetting, ImageView ivSwap, ImageView ivWaveform, LinearLayout llTop,
      RecyclerView rvBottom, RecyclerView rvMerge, RecyclerView rvTop, AppCompatTextView tvEmpty,
      TextView tvLangFrom, TextView tvLangTo, TextView tvPause, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSplit = clSplit;
    this.ivClose = ivClose;
    this.ivFloat = ivFloat;
    this.ivSetting = ivSetting;
    this.ivSwap = ivSwap;
    this.ivWaveform = ivWaveform;
    this.llTop = llTop;
    this.rvBottom = rvBottom;
    this.rvMerge = rvMerge;
    this.rvTop = rvTop;
    this.tvEmpty = tvEmpty;
    this.tvLangFrom = tvLangFrom;
    this.tvLangTo = tvLangTo;
    this.tvPause = tvPause;
    this.tvTime = tvTime;
  }

  /**
   * Inflates with the default binding component. With attachToRoot true, the new views are also
   * added to root.
   */
  @NonNull
  public static LayoutSiFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params even when attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static LayoutSiFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSiFloatingWindowBinding>inflateInternal(inflater, R.layout.ace, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the root tag are dropped, so the caller must set the
   * size when adding the view.
   */
  @NonNull
  public static LayoutSiFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSiFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSiFloatingWindowBinding>inflateInternal(inflater, R.layout.ace, null, false, component);
  }

  /**
   * view must be the root of a view inflated from ace.
   */
  @NonNull
  public static LayoutSiFloatingWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSiFloatingWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ace.
    return (LayoutSiFloatingWindowBinding)bind(component, view, R.layout.ace);
  }
}
