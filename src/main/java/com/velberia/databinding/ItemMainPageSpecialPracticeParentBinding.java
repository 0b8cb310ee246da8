/*
 * Binds the item_main_page_special_practice_parent layout, whose root is a
 * MainPageSpecialPracticeParentLayout. The binding declares no variables, so it only gives typed
 * access to that view. Instances come from the inflate overloads or from bind on a view already
 * inflated from this layout. Every path hands this layout's resource id to ViewDataBinding, which
 * returns the concrete ItemMainPageSpecialPracticeParentBindingImpl.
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
import com.velberia.mainpagev10.view.MainPageSpecialPracticeParentLayout;

public abstract class ItemMainPageSpecialPracticeParentBinding extends ViewDataBinding {
  /**
   * The single bound view; in the implementing class it is bindings[0], the layout root itself.
   */
  @NonNull
  public final MainPageSpecialPracticeParentLayout specialPracticeParent;

  /**
   * No bean field follows because this layout has no bound variables.
   */
  protected ItemMainPageSpecialPracticeParentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MainPageSpecialPracticeParentLayout specialPracticeParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.specialPracticeParent = specialPracticeParent;
  }

  /**
   * Uses the default component; root takes the view as a child only when attachToRoot is true.
   */
  @NonNull
  public static ItemMainPageSpecialPracticeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSpecialPracticeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageSpecialPracticeParentBinding>inflateInternal(inflater, R.layout.item_main_page_special_practice_parent, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root carries no container layout parameters.
   */
  @NonNull
  public static ItemMainPageSpecialPracticeParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSpecialPracticeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageSpecialPracticeParentBinding>inflateInternal(inflater, R.layout.item_main_page_special_practice_parent, null, false, component);
  }

  /**
   * Wraps an existing view from this layout and casts the result to this type.
   */
  public static ItemMainPageSpecialPracticeParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageSpecialPracticeParentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainPageSpecialPracticeParentBinding)bind(component, view, R.layout.item_main_page_special_practice_parent);
  }
}
