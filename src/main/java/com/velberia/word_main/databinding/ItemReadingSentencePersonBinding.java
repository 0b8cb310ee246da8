package com.velberia.word_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a93; each view field is a view with an id in that layout.
 */
public abstract class ItemReadingSentencePersonBinding extends ViewDataBinding {
  /**
   * Fields are final and filled once from the subclass's slots 1 to 3.
   */
  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSore;

  /**
   * The views come from bindings slots 1 to 3 of ItemReadingSentencePersonBindingImpl, in
   * parameter order.
   */
  protected ItemReadingSentencePersonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutAvatar, TextView tvCount, TextView tvSore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAvatar = layoutAvatar;
    this.tvCount = tvCount;
    this.tvSore = tvSore;
  }

  /**
   * root gives layout params even when not attached. The view joins root only with attachToRoot
   * true.
   */
  @NonNull
  public static ItemReadingSentencePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingSentencePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null and is handed on as the binding component.
    return ViewDataBinding.<ItemReadingSentencePersonBinding>inflateInternal(inflater, R.layout.a93, root, attachToRoot, component);
  }

  /**
   * With no parent, the view is returned detached.
   */
  @NonNull
  public static ItemReadingSentencePersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingSentencePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachToRoot keep the view out of any hierarchy.
    return ViewDataBinding.<ItemReadingSentencePersonBinding>inflateInternal(inflater, R.layout.a93, null, false, component);
  }

  @NonNull
  public static ItemReadingSentencePersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an a93 layout.
   */
  @NonNull
  @Deprecated
  public static ItemReadingSentencePersonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a93.
    return (ItemReadingSentencePersonBinding)bind(component, view, R.layout.a93);
  }
}
