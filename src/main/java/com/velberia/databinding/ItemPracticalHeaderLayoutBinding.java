/*
 * Wraps the item_practical_header_layout layout with one bindable MainPracticalHeaderBean and
 * exposes no view fields. All the static inflate and bind overloads end in ViewDataBinding calls
 * for that layout id. Those without a component argument supply DataBindingUtil's default
 * component. setData is left to a subclass, which stores the bean in mData and updates the views,
 * and getData reads that field back.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.main_v11.bean.MainPracticalHeaderBean;

public abstract class ItemPracticalHeaderLayoutBinding extends ViewDataBinding {
  /**
   * Stays null until setData is called, and can be set back to null.
   */
  @Bindable
  protected MainPracticalHeaderBean mData;

  /**
   * Takes no view arguments, since this binding gives callers no typed view fields.
   */
  protected ItemPracticalHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable MainPracticalHeaderBean data);

  @Nullable
  public MainPracticalHeaderBean getData() {
    return mData;
  }

  @NonNull
  public static ItemPracticalHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPracticalHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent as in LayoutInflater.inflate, and the view is attached only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemPracticalHeaderLayoutBinding>inflateInternal(inflater, R.layout.item_practical_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPracticalHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPracticalHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must place the returned root view itself.
    return ViewDataBinding.<ItemPracticalHeaderLayoutBinding>inflateInternal(inflater, R.layout.item_practical_header_layout, null, false, component);
  }

  public static ItemPracticalHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemPracticalHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires the view to come from item_practical_header_layout.
    return (ItemPracticalHeaderLayoutBinding)bind(component, view, R.layout.item_practical_header_layout);
  }
}
