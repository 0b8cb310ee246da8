/*
 * Gives typed access to the container FrameLayout and the titleBar view of
 * activity_tik_concern_list, as final fields filled by ActivityTikConcernListBindingImpl. The
 * inflate overloads create the layout and return the binding, and bind wraps views already
 * inflated from it.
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

public abstract class ActivityTikConcernListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Held only as a plain View; no narrower type is exposed.
   */
  @NonNull
  public final View titleBar;

  protected ActivityTikConcernListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityTikConcernListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTikConcernListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTikConcernListBinding>inflateInternal(inflater, R.layout.activity_tik_concern_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTikConcernListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTikConcernListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the views with no parent and no attaching, so the caller places getRoot() itself.
    return ViewDataBinding.<ActivityTikConcernListBinding>inflateInternal(inflater, R.layout.activity_tik_concern_list, null, false, component);
  }

  public static ActivityTikConcernListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTikConcernListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id ties the view to this binding's layout.
    return (ActivityTikConcernListBinding)bind(component, view, R.layout.activity_tik_concern_list);
  }
}
