/*
 * Typed entry point for fragment_main_practice_v11, a layout that exposes no id-tagged views and
 * declares no variables, so the class holds nothing beyond what ViewDataBinding keeps. Its four
 * inflate overloads and two bind overloads only choose a DataBindingComponent and a parent. They
 * then defer to ViewDataBinding with this layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class FragmentMainPracticeV11Binding extends ViewDataBinding {
  protected FragmentMainPracticeV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMainPracticeV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; a caller that needs a custom one must use the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainPracticeV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainPracticeV11Binding>inflateInternal(inflater, R.layout.fragment_main_practice_v11, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainPracticeV11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainPracticeV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, without parent layout
    // params.
    return ViewDataBinding.<FragmentMainPracticeV11Binding>inflateInternal(inflater, R.layout.fragment_main_practice_v11, null, false, component);
  }

  public static FragmentMainPracticeV11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainPracticeV11Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base result and holds only when the view is the root of this layout.
    return (FragmentMainPracticeV11Binding)bind(component, view, R.layout.fragment_main_practice_v11);
  }
}
