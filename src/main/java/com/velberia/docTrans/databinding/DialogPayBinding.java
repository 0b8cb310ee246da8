package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.ql; each view field is a view with an id in that layout.
 */
public abstract class DialogPayBinding extends ViewDataBinding {
  /**
   * Each field is final and filled from slots 1 to 4 of DialogPayBindingImpl. The layout has no
   * variables.
   */
  @NonNull
  public final UIButton btPay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPayWay;

  @NonNull
  public final TextView tvPrice;

  /**
   * Arguments follow slot order. Two views of the same type swapped here would bind to the wrong
   * fields without error.
   */
  protected DialogPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btPay, ImageView ivClose, LinearLayout llPayWay, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPay = btPay;
    this.ivClose = ivClose;
    this.llPayWay = llPayWay;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component. With attachToRoot true, the result is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPayBinding>inflateInternal(inflater, R.layout.ql, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the layout's root are not resolved against a container.
    return ViewDataBinding.<DialogPayBinding>inflateInternal(inflater, R.layout.ql, null, false, component);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View view) {
    // The view must be the root of an R.layout.ql inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ql.
    return (DialogPayBinding)bind(component, view, R.layout.ql);
  }
}
