/*
 * Wraps the item_practical_item_layout layout with one bindable String name and a typed field for
 * its icon ImageView. The static inflate and bind overloads all reach ViewDataBinding with that
 * layout id, and those without a component argument use DataBindingUtil's default one. setName is
 * left to a subclass, which stores the value in mName and pushes it into the layout, and getName
 * returns the stored value.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemPracticalItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPracticalIcon;

  /**
   * Stays null until setName is called, and may be null afterwards as well.
   */
  @Bindable
  protected String mName;

  /**
   * The subclass passes the icon view it located in the layout.
   */
  protected ItemPracticalItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPracticalIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPracticalIcon = ivPracticalIcon;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ItemPracticalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPracticalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent as in LayoutInflater.inflate, and the view is attached only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemPracticalItemLayoutBinding>inflateInternal(inflater, R.layout.item_practical_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPracticalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPracticalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return ViewDataBinding.<ItemPracticalItemLayoutBinding>inflateInternal(inflater, R.layout.item_practical_item_layout, null, false, component);
  }

  public static ItemPracticalItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemPracticalItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires the view to come from item_practical_item_layout.
    return (ItemPracticalItemLayoutBinding)bind(component, view, R.layout.item_practical_item_layout);
  }
}
