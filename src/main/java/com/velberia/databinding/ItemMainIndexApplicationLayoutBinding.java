/*
 * Abstract binding for the item_main_index_application_layout layout, whose one exposed view is a
 * RecyclerView held in rv. The static inflate overloads route through
 * ViewDataBinding.inflateInternal with this layout id, and bind casts the binding found for an
 * existing view. DataBindingUtil's default component is used when no component argument is passed.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public abstract class ItemMainIndexApplicationLayoutBinding extends ViewDataBinding {
  /**
   * Final and non-null; assigned once in the constructor from the view the subclass mapped.
   */
  @NonNull
  public final RecyclerView rv;

  protected ItemMainIndexApplicationLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv) {
    // The base constructor receives _localFieldCount, the number of observable fields the subclass
    // will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static ItemMainIndexApplicationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated view to root
    // straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_main_index_application_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemMainIndexApplicationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexApplicationLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_application_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexApplicationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_main_index_application_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemMainIndexApplicationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller adds the returned root to a view hierarchy.
    return ViewDataBinding.<ItemMainIndexApplicationLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_application_layout, null, false, component);
  }

  public static ItemMainIndexApplicationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemMainIndexApplicationLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from item_main_index_application_layout.
    return (ItemMainIndexApplicationLayoutBinding)bind(component, view, R.layout.item_main_index_application_layout);
  }
}
