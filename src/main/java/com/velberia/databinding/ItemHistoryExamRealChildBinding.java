/*
 * Binds one child row of a history exam list: a single LinearLayout exposed as child, plus a
 * bindable IHistoryExamChild bean. Callers obtain the binding through an inflate overload for
 * item_history_exam_real_child or through bind, then pass the bean to setBean, which a subclass
 * implements. getBean returns the stored field, which is null until a value is stored.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.cet.v10.interfaces.IHistoryExamChild;

public abstract class ItemHistoryExamRealChildBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout child;

  /**
   * Nullable by contract: setBean accepts null and getBean can return it, so callers reading the
   * bean must handle a missing value.
   */
  @Bindable
  protected IHistoryExamChild mBean;

  /**
   * Stores the child layout found in the inflated hierarchy; the bean is not passed here and is
   * only supplied later through setBean.
   */
  protected ItemHistoryExamRealChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout child) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
  }

  public abstract void setBean(@Nullable IHistoryExamChild bean);

  @Nullable
  public IHistoryExamChild getBean() {
    return mBean;
  }

  @NonNull
  public static ItemHistoryExamRealChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil, which is null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryExamRealChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryExamRealChildBinding>inflateInternal(inflater, R.layout.item_history_exam_real_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryExamRealChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryExamRealChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent, so the caller has to add the binding's root to a
    // container itself.
    return ViewDataBinding.<ItemHistoryExamRealChildBinding>inflateInternal(inflater, R.layout.item_history_exam_real_child, null, false, component);
  }

  public static ItemHistoryExamRealChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryExamRealChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding; this cast only holds for views inflated from
    // item_history_exam_real_child.
    return (ItemHistoryExamRealChildBinding)bind(component, view, R.layout.item_history_exam_real_child);
  }
}
