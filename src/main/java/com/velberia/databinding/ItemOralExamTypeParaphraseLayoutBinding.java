/*
 * Declares the binding for the paraphrase item layout: it holds one bindable Paraphrase and
 * returns it from getData. The concrete subclass supplies setData. Every inflate and bind factory
 * ends in ViewDataBinding with R.layout.item_oral_exam_type_paraphrase_layout. The overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.oraltraining.bean.oral.Paraphrase;

public abstract class ItemOralExamTypeParaphraseLayoutBinding extends ViewDataBinding {
  /**
   * Holds the value that getData returns; it is null until a setData implementation stores one.
   */
  @Bindable
  protected Paraphrase mData;

  protected ItemOralExamTypeParaphraseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable Paraphrase data);

  @Nullable
  public Paraphrase getData() {
    return mData;
  }

  @NonNull
  public static ItemOralExamTypeParaphraseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root supplies only
    // the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeParaphraseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOralExamTypeParaphraseLayoutBinding>inflateInternal(inflater, R.layout.item_oral_exam_type_paraphrase_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOralExamTypeParaphraseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeParaphraseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false returns a parentless view without layout params taken from any
    // parent.
    return ViewDataBinding.<ItemOralExamTypeParaphraseLayoutBinding>inflateInternal(inflater, R.layout.item_oral_exam_type_paraphrase_layout, null, false, component);
  }

  @NonNull
  public static ItemOralExamTypeParaphraseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeParaphraseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the cast assumes the view came from this layout.
    return (ItemOralExamTypeParaphraseLayoutBinding)bind(component, view, R.layout.item_oral_exam_type_paraphrase_layout);
  }
}
