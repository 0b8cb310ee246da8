/*
 * Declares the binding for the title item layout. It holds one bindable TitleData and returns it
 * from getData; the concrete subclass supplies setData. The inflate and bind overloads all end in
 * ViewDataBinding with R.layout.item_oral_exam_type_title_layout. Overloads without a component
 * use DataBindingUtil's default one.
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
import com.velberia.oraltraining.bean.oral.TitleData;

public abstract class ItemOralExamTypeTitleLayoutBinding extends ViewDataBinding {
  /**
   * Holds the value that getData returns; it stays null until setData stores one.
   */
  @Bindable
  protected TitleData mData;

  protected ItemOralExamTypeTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable TitleData data);

  @Nullable
  public TitleData getData() {
    return mData;
  }

  @NonNull
  public static ItemOralExamTypeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or root only lends it layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOralExamTypeTitleLayoutBinding>inflateInternal(inflater, R.layout.item_oral_exam_type_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOralExamTypeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ItemOralExamTypeTitleLayoutBinding>inflateInternal(inflater, R.layout.item_oral_exam_type_title_layout, null, false, component);
  }

  @NonNull
  public static ItemOralExamTypeTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOralExamTypeTitleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view was inflated from this layout.
    return (ItemOralExamTypeTitleLayoutBinding)bind(component, view, R.layout.item_oral_exam_type_title_layout);
  }
}
