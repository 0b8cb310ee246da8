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

/**
 * Base binding for the main container layout, exposing its single FrameLayout.
 */
public abstract class FragmentMainContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected FragmentMainContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * Inflates with the default binding component; a null root means the caller attaches the view
   * later.
   */
  @NonNull
  public static FragmentMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_container, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the inflated view must be this layout or the cast result
    // fails.
    return ViewDataBinding.<FragmentMainContainerBinding>inflateInternal(inflater, R.layout.fragment_main_container, root, attachToRoot, component);
  }

  /**
   * Without a parent the layout params are not resolved against any container.
   */
  @NonNull
  public static FragmentMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_container, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainContainerBinding>inflateInternal(inflater, R.layout.fragment_main_container, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static FragmentMainContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the main container layout; otherwise the binding lookup does not
    // return this type.
    return (FragmentMainContainerBinding)bind(component, view, R.layout.fragment_main_container);
  }
}
