package com.velberia.intelligentWriting.databinding;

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
 * Binding for R.layout.a23; each view field is a view with an id in that layout.
 */
public abstract class ItemCompostionBookBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never changes.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * vRoot is a view whose id is vRoot inside a23, not the binding's root; getRoot() returns the
   * root.
   */
  @NonNull
  public final View vRoot;

  /**
   * The view arguments come in the order of the slots in ItemCompostionBookBindingImpl.
   */
  protected ItemCompostionBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, TextView tvContent, TextView tvTitle, View vRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vRoot = vRoot;
  }

  @NonNull
  public static ItemCompostionBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component, since the overload taking one is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompostionBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the views are added to root, but the binding still belongs to the
    // root of a23.
    return ViewDataBinding.<ItemCompostionBookBinding>inflateInternal(inflater, R.layout.a23, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompostionBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompostionBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root of a23 gets no layout parameters from one.
    return ViewDataBinding.<ItemCompostionBookBinding>inflateInternal(inflater, R.layout.a23, null, false, component);
  }

  @NonNull
  public static ItemCompostionBookBinding bind(@NonNull View view) {
    // The view must be the root of an a23 layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompostionBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a23.
    return (ItemCompostionBookBinding)bind(component, view, R.layout.a23);
  }
}
