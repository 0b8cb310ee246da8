/*
 * Gives typed access to the activity_tik_concern_list layout: a frame container and a title bar,
 * typed only as View. Instances come either from the inflate overloads, which inflate the layout,
 * or from bind, which wraps an existing view. The short overloads supply DataBindingUtil's default
 * component and delegate to the longer ones. Each of those passes
 * R.layout.activity_tik_concern_list to ViewDataBinding. The constructor fills both final fields
 * once.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;

public abstract class ActivityTikConcernListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Typed as a plain View, so callers must cast it before using any subtype methods.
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
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTikConcernListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only shapes the layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<ActivityTikConcernListBinding>inflateInternal(inflater, R.layout.activity_tik_concern_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTikConcernListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTikConcernListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityTikConcernListBinding>inflateInternal(inflater, R.layout.activity_tik_concern_list, null, false, component);
  }

  public static ActivityTikConcernListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTikConcernListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result, so it fails if the view belongs to a different layout's binding.
    return (ActivityTikConcernListBinding)bind(component, view, R.layout.activity_tik_concern_list);
  }
}
