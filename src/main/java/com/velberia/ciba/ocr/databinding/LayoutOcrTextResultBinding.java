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
 * Binding for R.layout.layout_ocr_text_result; each view field is a view with an id in that layout.
 */
public abstract class LayoutOcrTextResultBinding extends ViewDataBinding {
  /**
   * Every view field is non-null because each view has an id in the layout and is found when the
   * binding is built.
   */
  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvText;

  /**
   * The generated subclass passes the views in the order of its slot array, from slot 1 to slot 5.
   */
  protected LayoutOcrTextResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrowDown, ImageView ivCopy, ImageView ivSpeaker, TextView tvLabel,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrowDown = ivArrowDown;
    this.ivCopy = ivCopy;
    this.ivSpeaker = ivSpeaker;
    this.tvLabel = tvLabel;
    this.tvText = tvText;
  }

  @NonNull
  public static LayoutOcrTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOcrTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view.
    return ViewDataBinding.<LayoutOcrTextResultBinding>inflateInternal(inflater, R.layout.layout_ocr_text_result, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOcrTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOcrTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the root's layout params are not resolved against one.
    return ViewDataBinding.<LayoutOcrTextResultBinding>inflateInternal(inflater, R.layout.layout_ocr_text_result, null, false, component);
  }

  @NonNull
  public static LayoutOcrTextResultBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOcrTextResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_ocr_text_result.
    return (LayoutOcrTextResultBinding)bind(component, view, R.layout.layout_ocr_text_result);
  }
}
