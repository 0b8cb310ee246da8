package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_longman_freq; each view field is a view with an id in that layout.
 */
public abstract class ItemLongmanFreqBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id tvFreq in this layout.
   */
  @NonNull
  public final TextView tvFreq;

  /**
   * Subclasses pass the views they found by id. _localFieldCount is how many observable fields
   * they watch; the binding for this layout passes zero.
   */
  protected ItemLongmanFreqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFreq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFreq = tvFreq;
  }

  @NonNull
  public static ItemLongmanFreqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanFreqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanFreqBinding>inflateInternal(inflater, R.layout.item_longman_freq, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanFreqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanFreqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root is not attached, and its layout_ attributes are not applied as
    // LayoutParams.
    return ViewDataBinding.<ItemLongmanFreqBinding>inflateInternal(inflater, R.layout.item_longman_freq, null, false, component);
  }

  @NonNull
  public static ItemLongmanFreqBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanFreqBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_longman_freq.
    return (ItemLongmanFreqBinding)bind(component, view, R.layout.item_longman_freq);
  }
}
