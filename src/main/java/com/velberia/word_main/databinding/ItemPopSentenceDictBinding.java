package com.velberia.word_main.databinding;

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

/**
 * Binding for R.layout.a8f; each view field is a view with an id in that layout.
 */
public abstract class ItemPopSentenceDictBinding extends ViewDataBinding {
  /**
   * Both fields are final and set once from the subclass's slots 1 and 2.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvText;

  /**
   * ivArrow and tvText arrive from bindings slots 1 and 2 of ItemPopSentenceDictBindingImpl, in
   * that order.
   */
  protected ItemPopSentenceDictBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvText = tvText;
  }

  /**
   * Without attaching, root still supplies layout params. With attachToRoot true, the view is
   * added to root.
   */
  @NonNull
  public static ItemPopSentenceDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopSentenceDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null and is passed through unchanged.
    return ViewDataBinding.<ItemPopSentenceDictBinding>inflateInternal(inflater, R.layout.a8f, root, attachToRoot, component);
  }

  /**
   * No parent means the view is returned detached.
   */
  @NonNull
  public static ItemPopSentenceDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopSentenceDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPopSentenceDictBinding>inflateInternal(inflater, R.layout.a8f, null, false, component);
  }

  @NonNull
  public static ItemPopSentenceDictBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only a root view inflated from a8f passes the cast.
   */
  @NonNull
  @Deprecated
  public static ItemPopSentenceDictBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a8f.
    return (ItemPopSentenceDictBinding)bind(component, view, R.layout.a8f);
  }
}
