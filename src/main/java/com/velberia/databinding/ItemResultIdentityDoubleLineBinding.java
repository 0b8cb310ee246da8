package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

/**
 * Binding for R.layout.item_result_identity_double_line; each view field is a view with an id in that layout.
 */
public abstract class ItemResultIdentityDoubleLineBinding extends ViewDataBinding {
  /**
   * Fields are filled once by the subclass constructor and never reassigned. tvCn and tvEn are
   * HyperLinkTextView, not plain TextView.
   */
  @NonNull
  public final HyperLinkTextView tvCn;

  @NonNull
  public final HyperLinkTextView tvEn;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumHide;

  /**
   * _localFieldCount is the number of observed fields. ItemResultIdentityDoubleLineBindingImpl
   * passes 0.
   */
  protected ItemResultIdentityDoubleLineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HyperLinkTextView tvCn, HyperLinkTextView tvEn, TextView tvNum,
      TextView tvNumHide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCn = tvCn;
    this.tvEn = tvEn;
    this.tvNum = tvNum;
    this.tvNumHide = tvNumHide;
  }

  @NonNull
  public static ItemResultIdentityDoubleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The deprecated overload takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResultIdentityDoubleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with a parent and true the root view is added to it.
    return ViewDataBinding.<ItemResultIdentityDoubleLineBinding>inflateInternal(inflater, R.layout.item_result_identity_double_line, root, attachToRoot, component);
  }

  @NonNull
  public static ItemResultIdentityDoubleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResultIdentityDoubleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root is neither attached nor given layout params by a parent.
    return ViewDataBinding.<ItemResultIdentityDoubleLineBinding>inflateInternal(inflater, R.layout.item_result_identity_double_line, null, false, component);
  }

  @NonNull
  public static ItemResultIdentityDoubleLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResultIdentityDoubleLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_result_identity_double_line.
    return (ItemResultIdentityDoubleLineBinding)bind(component, view, R.layout.item_result_identity_double_line);
  }
}
