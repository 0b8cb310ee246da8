package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

/**
 * Binding for R.layout.item_longman_f2n_example1; each view field is a view with an id in that layout.
 */
public abstract class ItemLongmanF2nExample1Binding extends ViewDataBinding {
  /**
   * From slot 1. The view with id speakVoice must be an ImageView.
   */
  @NonNull
  public final ImageView speakVoice;

  @NonNull
  public final TextView tvBadEn;

  /**
   * tvCn and tvEn are HyperLinkTextView from com.velberia.comui. The layout must declare that
   * class for those ids, not a plain TextView.
   */
  @NonNull
  public final HyperLinkTextView tvCn;

  @NonNull
  public final HyperLinkTextView tvEn;

  /**
   * Arguments follow slot order 1 to 4: speakVoice, tvBadEn, tvCn, tvEn. A changed order in the
   * layout map must change here too.
   */
  protected ItemLongmanF2nExample1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView speakVoice, TextView tvBadEn, HyperLinkTextView tvCn,
      HyperLinkTextView tvEn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speakVoice = speakVoice;
    this.tvBadEn = tvBadEn;
    this.tvCn = tvCn;
    this.tvEn = tvEn;
  }

  @NonNull
  public static ItemLongmanF2nExample1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanF2nExample1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves item_longman_f2n_example1 into this binding type. The generic argument only types
    // the result.
    return ViewDataBinding.<ItemLongmanF2nExample1Binding>inflateInternal(inflater, R.layout.item_longman_f2n_example1, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanF2nExample1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanF2nExample1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanF2nExample1Binding>inflateInternal(inflater, R.layout.item_longman_f2n_example1, null, false, component);
  }

  /**
   * Reuses an existing view tree from item_longman_f2n_example1 with the default component.
   */
  @NonNull
  public static ItemLongmanF2nExample1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanF2nExample1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_longman_f2n_example1.
    return (ItemLongmanF2nExample1Binding)bind(component, view, R.layout.item_longman_f2n_example1);
  }
}
