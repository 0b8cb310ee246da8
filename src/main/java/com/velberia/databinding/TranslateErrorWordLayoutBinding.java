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
 * Binding for R.layout.translate_error_word_layout; each view field is a view with an id in that layout.
 */
public abstract class TranslateErrorWordLayoutBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the views with ids siyiTv and wordTv.
   */
  @NonNull
  public final TextView siyiTv;

  @NonNull
  public final TextView wordTv;

  /**
   * The subclass passes 0 for _localFieldCount because nothing in this layout is observed.
   */
  protected TranslateErrorWordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView siyiTv, TextView wordTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.siyiTv = siyiTv;
    this.wordTv = wordTv;
  }

  @NonNull
  public static TranslateErrorWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TranslateErrorWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the tree is not added to it.
    return ViewDataBinding.<TranslateErrorWordLayoutBinding>inflateInternal(inflater, R.layout.translate_error_word_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TranslateErrorWordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TranslateErrorWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is detached and gets no parent layout params.
    return ViewDataBinding.<TranslateErrorWordLayoutBinding>inflateInternal(inflater, R.layout.translate_error_word_layout, null, false, component);
  }

  @NonNull
  public static TranslateErrorWordLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TranslateErrorWordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from translate_error_word_layout.
    return (TranslateErrorWordLayoutBinding)bind(component, view, R.layout.translate_error_word_layout);
  }
}
