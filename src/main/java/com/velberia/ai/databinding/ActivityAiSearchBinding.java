package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.ai; each view field is a view with an id in that layout.
 */
public abstract class ActivityAiSearchBinding extends ViewDataBinding {
  /**
   * All six views are non-null, so layout ai must keep an id for each of them.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvSearch;

  /**
   * The views are passed in this parameter order, and each must be of the declared type.
   */
  protected ActivityAiSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInput, ImageView ivBack, ImageView ivClear, ImageView ivMode, TextView tvMode,
      TextView tvSearch) {
    // _localFieldCount is the number of observable fields the binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivMode = ivMode;
    this.tvMode = tvMode;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityAiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads all use the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ai and returns its binding; attachToRoot works as for LayoutInflater.
    return ViewDataBinding.<ActivityAiSearchBinding>inflateInternal(inflater, R.layout.ai, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached and no parent's layout params apply.
    return ViewDataBinding.<ActivityAiSearchBinding>inflateInternal(inflater, R.layout.ai, null, false, component);
  }

  @NonNull
  public static ActivityAiSearchBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ai.
    return (ActivityAiSearchBinding)bind(component, view, R.layout.ai);
  }
}
