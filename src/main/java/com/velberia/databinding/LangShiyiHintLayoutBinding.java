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
 * Binding for R.layout.lang_shiyi_hint_layout; each view field is a view with an id in that layout.
 */
public abstract class LangShiyiHintLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintContantTv;

  protected LangShiyiHintLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintContantTv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once, from the view with id hintContantTv.
    this.hintContantTv = hintContantTv;
  }

  @NonNull
  public static LangShiyiHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added.
    return ViewDataBinding.<LangShiyiHintLayoutBinding>inflateInternal(inflater, R.layout.lang_shiyi_hint_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiHintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout params.
    return ViewDataBinding.<LangShiyiHintLayoutBinding>inflateInternal(inflater, R.layout.lang_shiyi_hint_layout, null, false, component);
  }

  @NonNull
  public static LangShiyiHintLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component. The view must come from lang_shiyi_hint_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiHintLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from lang_shiyi_hint_layout.
    return (LangShiyiHintLayoutBinding)bind(component, view, R.layout.lang_shiyi_hint_layout);
  }
}
