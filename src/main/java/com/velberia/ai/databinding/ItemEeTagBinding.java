package com.velberia.ai.databinding;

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
 * Binding for R.layout.a39; each view field is a view with an id in that layout.
 */
public abstract class ItemEeTagBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id tvTag in a39.
   */
  @NonNull
  public final TextView tvTag;

  protected ItemEeTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. A non-null root also supplies the
   * layout params.
   */
  @NonNull
  public static ItemEeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEeTagBinding>inflateInternal(inflater, R.layout.a39, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated without layout params from any container.
    return ViewDataBinding.<ItemEeTagBinding>inflateInternal(inflater, R.layout.a39, null, false, component);
  }

  /**
   * The view must be the root of an a39 layout. The default component is used.
   */
  @NonNull
  public static ItemEeTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEeTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a39.
    return (ItemEeTagBinding)bind(component, view, R.layout.a39);
  }
}
