/*
 * Gives typed access to the activity_main4 layout and exposes its single named child, a ViewPager.
 * inflate builds the layout and bind wraps one that has already been inflated. Both resolve
 * through ViewDataBinding, which constructs the concrete subclass and passes the found pager into
 * the protected constructor, where it is kept in a final field.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;

public abstract class ActivityMain4Binding extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * ActivityMain4BindingImpl passes 0.
   */
  protected ActivityMain4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMain4Binding>inflateInternal(inflater, R.layout.activity_main4, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMain4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches the result; the caller installs the root view
    // itself.
    return ViewDataBinding.<ActivityMain4Binding>inflateInternal(inflater, R.layout.activity_main4, null, false, component);
  }

  public static ActivityMain4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMain4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_main4.
    return (ActivityMain4Binding)bind(component, view, R.layout.activity_main4);
  }
}
