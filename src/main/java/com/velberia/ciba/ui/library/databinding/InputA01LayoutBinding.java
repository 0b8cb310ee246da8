package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.input_a_01_layout; each view field is a view with an id in that layout.
 */
public abstract class InputA01LayoutBinding extends ViewDataBinding {
  /**
   * editTv is an EditText, so slot 1 is cast to EditText rather than TextView.
   */
  @NonNull
  public final EditText editTv;

  @NonNull
  public final TextView limitTv;

  /**
   * editTv then limitTv, matching slots 1 and 2 in the implementing class.
   */
  protected InputA01LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTv, TextView limitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTv = editTv;
    this.limitTv = limitTv;
  }

  @NonNull
  public static InputA01LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InputA01LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InputA01LayoutBinding>inflateInternal(inflater, R.layout.input_a_01_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InputA01LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InputA01LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller adds the view.
    return ViewDataBinding.<InputA01LayoutBinding>inflateInternal(inflater, R.layout.input_a_01_layout, null, false, component);
  }

  @NonNull
  public static InputA01LayoutBinding bind(@NonNull View view) {
    // The view must be the root inflated from input_a_01_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InputA01LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from input_a_01_layout.
    return (InputA01LayoutBinding)bind(component, view, R.layout.input_a_01_layout);
  }
}
