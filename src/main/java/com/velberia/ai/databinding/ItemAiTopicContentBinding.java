package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a1i; each view field is a view with an id in that layout.
 */
public abstract class ItemAiTopicContentBinding extends ViewDataBinding {
  /**
   * There are no view fields: the subclass maps no ids, so only the root of a1i is reachable,
   * through getRoot().
   */
  protected ItemAiTopicContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates a1i under root for its layout params. With attachToRoot true the view is also added
   * to root.
   */
  @NonNull
  public static ItemAiTopicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiTopicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiTopicContentBinding>inflateInternal(inflater, R.layout.a1i, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the root view gets no layout params from a parent.
   */
  @NonNull
  public static ItemAiTopicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiTopicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiTopicContentBinding>inflateInternal(inflater, R.layout.a1i, null, false, component);
  }

  /**
   * Binds an existing a1i view using the default DataBindingComponent.
   */
  @NonNull
  public static ItemAiTopicContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiTopicContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1i.
    return (ItemAiTopicContentBinding)bind(component, view, R.layout.a1i);
  }
}
