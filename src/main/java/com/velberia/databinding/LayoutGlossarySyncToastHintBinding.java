/*
 * Wraps the layout_glossary_sync_toast_hint layout, exposing its TextView as tvHint, and offers
 * static ways to obtain an instance. The inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal, optionally attaching to a parent, and bind wraps a view tree
 * that already exists. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). tvHint is final and set once by the constructor.
 */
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

public abstract class LayoutGlossarySyncToastHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHint;

  protected LayoutGlossarySyncToastHintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHint = tvHint;
  }

  @NonNull
  public static LayoutGlossarySyncToastHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGlossarySyncToastHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot true the inflated tree is added under it; otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<LayoutGlossarySyncToastHintBinding>inflateInternal(inflater, R.layout.layout_glossary_sync_toast_hint, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGlossarySyncToastHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGlossarySyncToastHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<LayoutGlossarySyncToastHintBinding>inflateInternal(inflater, R.layout.layout_glossary_sync_toast_hint, null, false, component);
  }

  public static LayoutGlossarySyncToastHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGlossarySyncToastHintBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the layout id to pick the binding class for the view and casts the outcome to this
    // type.
    return (LayoutGlossarySyncToastHintBinding)bind(component, view, R.layout.layout_glossary_sync_toast_hint);
  }
}
