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
import com.velberia.cet.v10.interfaces.IHistoryExamChild;

/**
 * Binding for R.layout.item_special_listening_exam_real_child, driven by a single nullable bean.
 */
public abstract class ItemSpecialListeningExamRealChildBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setBean and null until a bean is set. Views read it only during a
   * bind pass.
   */
  @Bindable
  protected IHistoryExamChild mBean;

  /**
   * No view in this layout has an id, so no view fields are passed up.
   */
  protected ItemSpecialListeningExamRealChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A new bean, or null, schedules a pass that rewrites the title, tag and progress texts. A null
   * bean sets all three to null.
   */
  public abstract void setBean(@Nullable IHistoryExamChild bean);

  /**
   * Returns the last bean set. Reading it causes no rebind.
   */
  @Nullable
  public IHistoryExamChild getBean() {
    return mBean;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root still supplies the layout
   * params but does not receive the view.
   */
  @NonNull
  public static ItemSpecialListeningExamRealChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialListeningExamRealChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpecialListeningExamRealChildBinding>inflateInternal(inflater, R.layout.item_special_listening_exam_real_child, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout params of the root in the XML are not applied until the
   * view is added to one.
   */
  @NonNull
  public static ItemSpecialListeningExamRealChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialListeningExamRealChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpecialListeningExamRealChildBinding>inflateInternal(inflater, R.layout.item_special_listening_exam_real_child, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_special_listening_exam_real_child instead of inflating
   * a new one.
   */
  @NonNull
  public static ItemSpecialListeningExamRealChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialListeningExamRealChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_special_listening_exam_real_child.
    return (ItemSpecialListeningExamRealChildBinding)bind(component, view, R.layout.item_special_listening_exam_real_child);
  }
}
