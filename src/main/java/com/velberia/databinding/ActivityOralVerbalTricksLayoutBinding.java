/*
 * Declares the typed binding for the oral verbal tricks layout, whose only exposed view is a
 * FrameLayout container. The static inflate overloads pass
 * R.layout.activity_oral_verbal_tricks_layout to ViewDataBinding.inflateInternal, and those
 * without a component use DataBindingUtil's default one. bind attaches a binding to a view tree
 * already inflated from that layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ActivityOralVerbalTricksLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * The subclass supplies the container it found; the field is final, so the reference never
   * changes after construction.
   */
  protected ActivityOralVerbalTricksLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityOralVerbalTricksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOralVerbalTricksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // parameters.
    return ViewDataBinding.<ActivityOralVerbalTricksLayoutBinding>inflateInternal(inflater, R.layout.activity_oral_verbal_tricks_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOralVerbalTricksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that needs no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOralVerbalTricksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the caller must add the returned root view somewhere
    // itself.
    return ViewDataBinding.<ActivityOralVerbalTricksLayoutBinding>inflateInternal(inflater, R.layout.activity_oral_verbal_tricks_layout, null, false, component);
  }

  public static ActivityOralVerbalTricksLayoutBinding bind(@NonNull View view) {
    // Uses the default component for the lookup below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOralVerbalTricksLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the binding ViewDataBinding.bind gives for this layout id, so the view must come
    // from this layout.
    return (ActivityOralVerbalTricksLayoutBinding)bind(component, view, R.layout.activity_oral_verbal_tricks_layout);
  }
}
