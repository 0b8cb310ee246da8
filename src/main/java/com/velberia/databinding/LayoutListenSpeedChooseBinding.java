/*
 * Gives typed access to the five TextViews of the layout_listen_speed_choose layout. It also
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each inflate and bind overload without a component argument passes DataBindingUtil's
 * default component to its deprecated twin, and that twin hands the layout id to ViewDataBinding,
 * which builds the concrete binding and fills the final view fields through the protected
 * constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutListenSpeedChooseBinding extends ViewDataBinding {
  @NonNull
  public final TextView tv05;

  @NonNull
  public final TextView tv07;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv15;

  /**
   * Only a subclass calls this, with the views already found in the inflated hierarchy.
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected LayoutListenSpeedChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv05, TextView tv07, TextView tv10, TextView tv12, TextView tv15) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv05 = tv05;
    this.tv07 = tv07;
    this.tv10 = tv10;
    this.tv12 = tv12;
    this.tv15 = tv15;
  }

  @NonNull
  public static LayoutListenSpeedChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutListenSpeedChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is left
    // without a parent.
    return ViewDataBinding.<LayoutListenSpeedChooseBinding>inflateInternal(inflater, R.layout.layout_listen_speed_choose, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutListenSpeedChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutListenSpeedChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutListenSpeedChooseBinding>inflateInternal(inflater, R.layout.layout_listen_speed_choose, null, false, component);
  }

  public static LayoutListenSpeedChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutListenSpeedChooseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id, not the view, chooses which binding class is created, so the view passed in
    // should come from layout_listen_speed_choose.
    return (LayoutListenSpeedChooseBinding)bind(component, view, R.layout.layout_listen_speed_choose);
  }
}
