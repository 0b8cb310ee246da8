package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.alo; each view field is a view with an id in that layout.
 */
public abstract class PopAiRetouchTypeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor to the view with id rv and never reassigned.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * The view arguments must come in the same order as the slots the subclass reads them from.
   */
  protected PopAiRetouchTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static PopAiRetouchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopAiRetouchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes the binding type, so passing another layout here fails at the cast.
    return ViewDataBinding.<PopAiRetouchTypeBinding>inflateInternal(inflater, R.layout.alo, root, attachToRoot, component);
  }

  @NonNull
  public static PopAiRetouchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the root of alo are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopAiRetouchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopAiRetouchTypeBinding>inflateInternal(inflater, R.layout.alo, null, false, component);
  }

  @NonNull
  public static PopAiRetouchTypeBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set app-wide.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopAiRetouchTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from alo.
    return (PopAiRetouchTypeBinding)bind(component, view, R.layout.alo);
  }
}
