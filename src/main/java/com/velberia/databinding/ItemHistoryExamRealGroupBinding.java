package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_history_exam_real_group; each view field is a view with an id in that layout.
 */
public abstract class ItemHistoryExamRealGroupBinding extends ViewDataBinding {
  /**
   * The layout exposes no views with ids, so only the base arguments are taken.
   */
  protected ItemHistoryExamRealGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHistoryExamRealGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this call behaves like the four-argument overload
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryExamRealGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ItemHistoryExamRealGroupBinding>inflateInternal(inflater, R.layout.item_history_exam_real_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryExamRealGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryExamRealGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and is not attached.
    return ViewDataBinding.<ItemHistoryExamRealGroupBinding>inflateInternal(inflater, R.layout.item_history_exam_real_group, null, false, component);
  }

  @NonNull
  public static ItemHistoryExamRealGroupBinding bind(@NonNull View view) {
    // The view must come from item_history_exam_real_group.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryExamRealGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_history_exam_real_group.
    return (ItemHistoryExamRealGroupBinding)bind(component, view, R.layout.item_history_exam_real_group);
  }
}
