package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;

/**
 * Binding for R.layout.item_translate_detail; each view field is a view with an id in that layout.
 */
public abstract class ItemTranslateDetailBinding extends ViewDataBinding {
  /**
   * This is a TextView despite its btn prefix, and btnTranslateArrow is one too; only the two
   * speak buttons are ImageViews.
   */
  @NonNull
  public final TextView btnOriEdit;

  @NonNull
  public final ImageView btnOriSpeak;

  @NonNull
  public final TextView btnTranslateArrow;

  @NonNull
  public final ImageView btnTranslateSpeak;

  @NonNull
  public final TextView tvOriText;

  @NonNull
  public final TextView tvTranslateText;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The six view arguments must keep this
   * order, because ItemTranslateDetailBindingImpl passes slots 1 to 6 in it.
   */
  protected ItemTranslateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOriEdit, ImageView btnOriSpeak, TextView btnTranslateArrow,
      ImageView btnTranslateSpeak, TextView tvOriText, TextView tvTranslateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOriEdit = btnOriEdit;
    this.btnOriSpeak = btnOriSpeak;
    this.btnTranslateArrow = btnTranslateArrow;
    this.btnTranslateSpeak = btnTranslateSpeak;
    this.tvOriText = tvOriText;
    this.tvTranslateText = tvTranslateText;
  }

  @NonNull
  public static ItemTranslateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation, attaching to root and creating the binding all happen inside inflateInternal for
    // item_translate_detail.
    return ViewDataBinding.<ItemTranslateDetailBinding>inflateInternal(inflater, R.layout.item_translate_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTranslateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the root view itself.
    return ViewDataBinding.<ItemTranslateDetailBinding>inflateInternal(inflater, R.layout.item_translate_detail, null, false, component);
  }

  @NonNull
  public static ItemTranslateDetailBinding bind(@NonNull View view) {
    // Does not inflate. It returns the binding for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_translate_detail.
    return (ItemTranslateDetailBinding)bind(component, view, R.layout.item_translate_detail);
  }
}
