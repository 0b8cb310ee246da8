package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.layout_share_channel; each view field is a view with an id in that layout.
 */
public abstract class LayoutShareChannelBinding extends ViewDataBinding {
  protected LayoutShareChannelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutShareChannelBinding>inflateInternal(inflater, R.layout.layout_share_channel, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutShareChannelBinding>inflateInternal(inflater, R.layout.layout_share_channel, null, false, component);
  }

  @NonNull
  public static LayoutShareChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_share_channel.
    return (LayoutShareChannelBinding)bind(component, view, R.layout.layout_share_channel);
  }
}
