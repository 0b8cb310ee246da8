/*
 * Exposes an ImageView and a LinearLayout from dialog_floating_search_hint as typed final fields.
 * The inflate overloads build the layout and its binding at once, while the bind overloads wrap a
 * tree inflated earlier. Each short overload fills in DataBindingUtil's default component and
 * forwards to a deprecated overload taking a component. The concrete subclass assigns both fields
 * once, from the views the library maps.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogFloatingSearchHintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llHint;

  /**
   * The two views arrive in a fixed order that the subclass's casts must follow.
   */
  protected DialogFloatingSearchHintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSearch, LinearLayout llHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearch = ivSearch;
    this.llHint = llHint;
  }

  @NonNull
  public static DialogFloatingSearchHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters; the view is attached to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFloatingSearchHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_floating_search_hint and returns the binding created for its
    // root view.
    return ViewDataBinding.<DialogFloatingSearchHintBinding>inflateInternal(inflater, R.layout.dialog_floating_search_hint, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFloatingSearchHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFloatingSearchHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root, so the caller must add it to a
    // container.
    return ViewDataBinding.<DialogFloatingSearchHintBinding>inflateInternal(inflater, R.layout.dialog_floating_search_hint, null, false, component);
  }

  public static DialogFloatingSearchHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFloatingSearchHintBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_floating_search_hint, because the
    // binding is selected by that layout id.
    return (DialogFloatingSearchHintBinding)bind(component, view, R.layout.dialog_floating_search_hint);
  }
}
