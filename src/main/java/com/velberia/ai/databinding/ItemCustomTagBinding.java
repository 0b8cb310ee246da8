package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a2r; each view field is a view with an id in that layout.
 */
public abstract class ItemCustomTagBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbDictShow;

  @NonNull
  public final TextView text;

  /**
   * Stores the two views passed by the subclass. Both fields are final, so they can't be pointed
   * at other views later.
   */
  protected ItemCustomTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbDictShow, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbDictShow = cbDictShow;
    this.text = text;
  }

  /**
   * Inflates a2r. The root argument supplies layout params, and attachToRoot true also adds the
   * view to it.
   */
  @NonNull
  public static ItemCustomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCustomTagBinding>inflateInternal(inflater, R.layout.a2r, root, attachToRoot, component);
  }

  /**
   * A null parent and no attach mean the root view gets no layout params from a parent.
   */
  @NonNull
  public static ItemCustomTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component in place of the default one from DataBindingUtil.
   */
  @NonNull
  @Deprecated
  public static ItemCustomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCustomTagBinding>inflateInternal(inflater, R.layout.a2r, null, false, component);
  }

  @NonNull
  public static ItemCustomTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a2r.
    return (ItemCustomTagBinding)bind(component, view, R.layout.a2r);
  }
}
