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
 * Binding for R.layout.a6o; each view field is a view with an id in that layout.
 */
public abstract class ItemMeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id tvContent in a6o.
   */
  @NonNull
  public final TextView tvContent;

  protected ItemMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. A non-null root also supplies the
   * layout params.
   */
  @NonNull
  public static ItemMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMeBinding>inflateInternal(inflater, R.layout.a6o, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated without layout params from any container.
    return ViewDataBinding.<ItemMeBinding>inflateInternal(inflater, R.layout.a6o, null, false, component);
  }

  /**
   * The view must be the root of an a6o layout. The default component is used.
   */
  @NonNull
  public static ItemMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a6o.
    return (ItemMeBinding)bind(component, view, R.layout.a6o);
  }
}
