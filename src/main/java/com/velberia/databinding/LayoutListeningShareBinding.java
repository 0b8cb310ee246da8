/*
 * Binds the layout_listening_share layout, which exposes no child views and no variables. Its only
 * use is to inflate that layout or to wrap an already inflated one as a ViewDataBinding. The
 * three-argument and one-argument inflate overloads and the one-argument bind supply
 * DataBindingUtil's default component and forward to deprecated overloads, which pass the layout
 * id to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutListeningShareBinding extends ViewDataBinding {
  protected LayoutListeningShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutListeningShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutListeningShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view gets no parent layout parameters.
    // Passing a root lets the layout's own size attributes apply.
    return ViewDataBinding.<LayoutListeningShareBinding>inflateInternal(inflater, R.layout.layout_listening_share, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutListeningShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutListeningShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<LayoutListeningShareBinding>inflateInternal(inflater, R.layout.layout_listening_share, null, false, component);
  }

  public static LayoutListeningShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutListeningShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutListeningShareBinding)bind(component, view, R.layout.layout_listening_share);
  }
}
