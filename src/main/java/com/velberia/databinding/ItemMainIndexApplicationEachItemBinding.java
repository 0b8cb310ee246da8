/*
 * Abstract binding for the item_main_index_application_each_item layout, holding two ImageViews
 * (ivLogo and newSign), a LinearLayout mainPageApplicationLl and the current
 * MainIndexApplicationBean. setBean is left to the subclass, which stores the bean in mBean, flags
 * it dirty and schedules a rebind; getBean only reads mBean back. The static inflate and bind
 * overloads resolve to the data binding library with this layout id, using DataBindingUtil's
 * default component unless another is given.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.main_v11.bean.MainIndexApplicationBean;

public abstract class ItemMainIndexApplicationEachItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout mainPageApplicationLl;

  @NonNull
  public final ImageView newSign;

  @Bindable
  protected MainIndexApplicationBean mBean;

  protected ItemMainIndexApplicationEachItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLogo, LinearLayout mainPageApplicationLl,
      ImageView newSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.mainPageApplicationLl = mainPageApplicationLl;
    this.newSign = newSign;
  }

  /**
   * Implementations must update mBean before rebinding, since executeBindings reads the field
   * rather than an argument.
   */
  public abstract void setBean(@Nullable MainIndexApplicationBean bean);

  @Nullable
  public MainIndexApplicationBean getBean() {
    // Null until setBean is called with a bean.
    return mBean;
  }

  @NonNull
  public static ItemMainIndexApplicationEachItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new view is added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_main_index_application_each_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemMainIndexApplicationEachItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexApplicationEachItemBinding>inflateInternal(inflater, R.layout.item_main_index_application_each_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexApplicationEachItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_main_index_application_each_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemMainIndexApplicationEachItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller attaches the root view.
    return ViewDataBinding.<ItemMainIndexApplicationEachItemBinding>inflateInternal(inflater, R.layout.item_main_index_application_each_item, null, false, component);
  }

  public static ItemMainIndexApplicationEachItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemMainIndexApplicationEachItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout for the cast to hold.
    return (ItemMainIndexApplicationEachItemBinding)bind(component, view, R.layout.item_main_index_application_each_item);
  }
}
