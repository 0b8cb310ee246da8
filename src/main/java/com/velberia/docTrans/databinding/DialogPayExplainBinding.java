package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.qm; each view field is a view with an id in that layout.
 */
public abstract class DialogPayExplainBinding extends ViewDataBinding {
  /**
   * Two final view fields are filled from slots 1 and 2 of DialogPayExplainBindingImpl. The layout
   * has no variables.
   */
  @NonNull
  public final UIButton btConfirm;

  @NonNull
  public final ImageView ivClose;

  /**
   * The argument order is the slot order, with the UIButton first and then the ImageView.
   */
  protected DialogPayExplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btConfirm, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btConfirm = btConfirm;
    this.ivClose = ivClose;
  }

  @NonNull
  public static DialogPayExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component. With attachToRoot true, the result is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPayExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPayExplainBinding>inflateInternal(inflater, R.layout.qm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPayExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPayExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the layout's root are not resolved against a container.
    return ViewDataBinding.<DialogPayExplainBinding>inflateInternal(inflater, R.layout.qm, null, false, component);
  }

  @NonNull
  public static DialogPayExplainBinding bind(@NonNull View view) {
    // The view must be the root of an R.layout.qm inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPayExplainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from qm.
    return (DialogPayExplainBinding)bind(component, view, R.layout.qm);
  }
}
