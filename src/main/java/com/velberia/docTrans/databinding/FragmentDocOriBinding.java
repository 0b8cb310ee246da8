package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.w2; each view field is a view with an id in that layout.
 */
public abstract class FragmentDocOriBinding extends ViewDataBinding {
  /**
   * Final and set once from the mapped views, so it always refers to the WebView of this
   * inflation.
   */
  @NonNull
  public final WebView web;

  /**
   * Only the Impl subclass calls this, with a view that mapBindings already found.
   */
  protected FragmentDocOriBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.web = web;
  }

  /**
   * Inflates w2 with the default component. With attachToRoot false, the view gets root's layout
   * params but is not added to root.
   */
  @NonNull
  public static FragmentDocOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocOriBinding>inflateInternal(inflater, R.layout.w2, root, attachToRoot, component);
  }

  /**
   * Without a parent, the layout attributes on w2's root element are not applied.
   */
  @NonNull
  public static FragmentDocOriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDocOriBinding>inflateInternal(inflater, R.layout.w2, null, false, component);
  }

  @NonNull
  public static FragmentDocOriBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocOriBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from w2.
    return (FragmentDocOriBinding)bind(component, view, R.layout.w2);
  }
}
