package com.velberia.ciba.ui.library.databinding;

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
 * Binding for R.layout.list_2l_a_03_layout; each view field is a view with an id in that layout.
 */
public abstract class List2lA03LayoutBinding extends ViewDataBinding {
  /**
   * Fields are final and set once in the constructor, each holding the view with the matching id.
   */
  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView subDesTv;

  @NonNull
  public final TextView titleTv;

  protected List2lA03LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView desTv, TextView subDesTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desTv = desTv;
    this.subDesTv = subDesTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static List2lA03LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static List2lA03LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, the top element's layout_ attributes are not applied and attachToRoot has
    // no effect.
    return ViewDataBinding.<List2lA03LayoutBinding>inflateInternal(inflater, R.layout.list_2l_a_03_layout, root, attachToRoot, component);
  }

  @NonNull
  public static List2lA03LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static List2lA03LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a view tree itself.
    return ViewDataBinding.<List2lA03LayoutBinding>inflateInternal(inflater, R.layout.list_2l_a_03_layout, null, false, component);
  }

  @NonNull
  public static List2lA03LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static List2lA03LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_2l_a_03_layout.
    return (List2lA03LayoutBinding)bind(component, view, R.layout.list_2l_a_03_layout);
  }
}
