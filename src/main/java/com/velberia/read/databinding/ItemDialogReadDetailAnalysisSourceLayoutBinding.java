/*
 * Abstract data binding for an analysis-source item, exposing one AppCompatTextView and no
 * bindable variables. Both inflate overloads reach ViewDataBinding.inflateInternal with the item
 * layout. The three-argument form supplies DataBindingUtil's default component, and the deprecated
 * form lets a caller pass its own.
 */
package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemDialogReadDetailAnalysisSourceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvReadDetailAnalysisSource;

  /**
   * The text view arrives already looked up by the caller; _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  protected ItemDialogReadDetailAnalysisSourceLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView tvReadDetailAnalysisSource) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReadDetailAnalysisSource = tvReadDetailAnalysisSource;
  }

  @NonNull
  public static ItemDialogReadDetailAnalysisSourceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDialogReadDetailAnalysisSourceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDialogReadDetailAnalysisSourceLayoutBinding>inflateInternal(inflater, R.layout.a31, root, attachToRoot, component);
  }
}
