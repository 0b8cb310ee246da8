package com.velberia.wordPractice.databinding;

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
 * Binding for R.layout.a22; each view field is a view with an id in that layout.
 */
public abstract class ItemCompleteWordBinding extends ViewDataBinding {
  /**
   * Each field is final and is set once in the constructor.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvWord;

  /**
   * Views arrive sorted by field name. The subclass must pass them in this same order.
   */
  protected ItemCompleteWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvCount, TextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvWord = tvWord;
  }

  /**
   * Inflates a22 with the default component. root only supplies layout params unless attachToRoot
   * is true.
   */
  @NonNull
  public static ItemCompleteWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompleteWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCompleteWordBinding>inflateInternal(inflater, R.layout.a22, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached.
   */
  @NonNull
  public static ItemCompleteWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompleteWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCompleteWordBinding>inflateInternal(inflater, R.layout.a22, null, false, component);
  }

  /**
   * Wraps a view already inflated from a22.
   */
  @NonNull
  public static ItemCompleteWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompleteWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a22.
    return (ItemCompleteWordBinding)bind(component, view, R.layout.a22);
  }
}
