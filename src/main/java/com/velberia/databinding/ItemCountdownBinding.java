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

/**
 * Binding for R.layout.item_countdown; each view field is a view with an id in that layout.
 */
public abstract class ItemCountdownBinding extends ViewDataBinding {
  /**
   * Final and assigned once from the view with id tv, so it never changes after construction.
   */
  @NonNull
  public final TextView tv;

  /**
   * _localFieldCount counts the observable fields the subclass watches. tv is the view the
   * subclass found by id.
   */
  protected ItemCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
  }

  /**
   * A non-null root with attachToRoot false only lends its layout params, as LayoutInflater does.
   */
  @NonNull
  public static ItemCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCountdownBinding>inflateInternal(inflater, R.layout.item_countdown, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout_ attributes on the root element get no parent params to apply
   * to.
   */
  @NonNull
  public static ItemCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCountdownBinding>inflateInternal(inflater, R.layout.item_countdown, null, false, component);
  }

  @NonNull
  public static ItemCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_countdown.
    return (ItemCountdownBinding)bind(component, view, R.layout.item_countdown);
  }
}
