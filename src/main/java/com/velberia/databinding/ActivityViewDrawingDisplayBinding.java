package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Abstract binding for activity_view_drawing_display. It exposes a single ImageView, which is
 * final once constructed.
 */
public abstract class ActivityViewDrawingDisplayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  protected ActivityViewDrawingDisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView) {
    // The super constructor must run before the final field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ActivityViewDrawingDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; attachment follows attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityViewDrawingDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the generated Impl, and the XML must be a data-binding layout.
    return ViewDataBinding.<ActivityViewDrawingDisplayBinding>inflateInternal(inflater, R.layout.activity_view_drawing_display, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewDrawingDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root without a parent, which the caller has to add to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityViewDrawingDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityViewDrawingDisplayBinding>inflateInternal(inflater, R.layout.activity_view_drawing_display, null, false, component);
  }

  @NonNull
  public static ActivityViewDrawingDisplayBinding bind(@NonNull View view) {
    // The view passed in must be the root of activity_view_drawing_display.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityViewDrawingDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Any view from a different layout causes the lookup or cast here to fail.
    return (ActivityViewDrawingDisplayBinding)bind(component, view, R.layout.activity_view_drawing_display);
  }
}
