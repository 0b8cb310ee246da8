package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.MainOperationFrameLayout;

/**
 * Binding for R.layout.item_main_page_real_operation; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageRealOperationBinding extends ViewDataBinding {
  /**
   * Never null: this is the view with id operation, cast from bindings[1] in the concrete
   * constructor.
   */
  @NonNull
  public final MainOperationFrameLayout operation;

  /**
   * _localFieldCount sizes the table of observed fields. The concrete class passes 0.
   */
  protected ItemMainPageRealOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MainOperationFrameLayout operation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operation = operation;
  }

  /**
   * attachToRoot only has an effect when root is non-null, following LayoutInflater.
   */
  @NonNull
  public static ItemMainPageRealOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit component. The other overloads pass
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ItemMainPageRealOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealOperationBinding>inflateInternal(inflater, R.layout.item_main_page_real_operation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the returned view has no parent, so the layout_
    // attributes of its root element get no parent LayoutParams.
    return ViewDataBinding.<ItemMainPageRealOperationBinding>inflateInternal(inflater, R.layout.item_main_page_real_operation, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one.
   */
  @NonNull
  public static ItemMainPageRealOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_real_operation.
    return (ItemMainPageRealOperationBinding)bind(component, view, R.layout.item_main_page_real_operation);
  }
}
