/*
 * Gives typed access to the container FrameLayout of the activity_mysubscription_layout layout,
 * through a final field set by the subclass. The inflate overloads create that layout and return
 * its binding, while bind attaches to views inflated from it earlier.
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

public abstract class ActivityMysubscriptionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Subclasses supply the container view they located in the inflated tree.
   */
  protected ActivityMysubscriptionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityMysubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMysubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMysubscriptionLayoutBinding>inflateInternal(inflater, R.layout.activity_mysubscription_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMysubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMysubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached; add getRoot() to a view tree yourself, for
    // instance with setContentView.
    return ViewDataBinding.<ActivityMysubscriptionLayoutBinding>inflateInternal(inflater, R.layout.activity_mysubscription_layout, null, false, component);
  }

  public static ActivityMysubscriptionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMysubscriptionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id must match the layout the view was inflated from.
    return (ActivityMysubscriptionLayoutBinding)bind(component, view, R.layout.activity_mysubscription_layout);
  }
}
