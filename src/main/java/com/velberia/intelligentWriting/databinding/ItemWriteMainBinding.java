package com.velberia.intelligentWriting.databinding;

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
 * Binding for R.layout.aae; each view field is a view with an id in that layout.
 */
public abstract class ItemWriteMainBinding extends ViewDataBinding {
  /**
   * Both view fields are set once in the constructor and never change.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvContent comes before tvTitle here and in the slots of ItemWriteMainBindingImpl; swapping one
   * side alone swaps the two text views.
   */
  protected ItemWriteMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemWriteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component, since the overload taking one is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWriteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the views are added to root, but the binding still belongs to the
    // root of aae.
    return ViewDataBinding.<ItemWriteMainBinding>inflateInternal(inflater, R.layout.aae, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWriteMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWriteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root of aae gets no layout parameters from one.
    return ViewDataBinding.<ItemWriteMainBinding>inflateInternal(inflater, R.layout.aae, null, false, component);
  }

  @NonNull
  public static ItemWriteMainBinding bind(@NonNull View view) {
    // The view must be the root of an aae layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWriteMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from aae.
    return (ItemWriteMainBinding)bind(component, view, R.layout.aae);
  }
}
