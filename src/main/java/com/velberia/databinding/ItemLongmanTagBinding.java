/*
 * Abstract binding for the item_longman_tag layout, exposing its LinearLayout as rootView. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, supplying
 * DataBindingUtil's default component when the caller gives none, and bind wraps a view that was
 * already inflated.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemLongmanTagBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass mapped.
   */
  @NonNull
  public final LinearLayout rootView;

  protected ItemLongmanTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootView) {
    // _localFieldCount tells the base class how many observable fields this binding will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  @NonNull
  public static ItemLongmanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_longman_tag, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemLongmanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanTagBinding>inflateInternal(inflater, R.layout.item_longman_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_longman_tag, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemLongmanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<ItemLongmanTagBinding>inflateInternal(inflater, R.layout.item_longman_tag, null, false, component);
  }

  public static ItemLongmanTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemLongmanTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_longman_tag layout.
    return (ItemLongmanTagBinding)bind(component, view, R.layout.item_longman_tag);
  }
}
