package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.bean.MainContentFirstOperationalBean;

/**
 * Binding for R.layout.item_main_page_first_operational; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageFirstOperationalBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views with ids ivOperationBg and tvStart.
   */
  @NonNull
  public final ImageView ivOperationBg;

  @NonNull
  public final TextView tvStart;

  /**
   * Written only by setBean and read by getBean. It stays null until a bean is set.
   */
  @Bindable
  protected MainContentFirstOperationalBean mBean;

  protected ItemMainPageFirstOperationalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivOperationBg, TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOperationBg = ivOperationBg;
    this.tvStart = tvStart;
  }

  /**
   * Implementations store the bean, mark it dirty and ask for a rebind.
   */
  public abstract void setBean(@Nullable MainContentFirstOperationalBean bean);

  /**
   * Returns null until setBean has been called. It also returns null after setBean(null).
   */
  @Nullable
  public MainContentFirstOperationalBean getBean() {
    return mBean;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the view is also
   * added to root.
   */
  @NonNull
  public static ItemMainPageFirstOperationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageFirstOperationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageFirstOperationalBinding>inflateInternal(inflater, R.layout.item_main_page_first_operational, root, attachToRoot, component);
  }

  /**
   * Passes a null root. The view comes back detached, with no parent layout parameters.
   */
  @NonNull
  public static ItemMainPageFirstOperationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageFirstOperationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageFirstOperationalBinding>inflateInternal(inflater, R.layout.item_main_page_first_operational, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_first_operational layout.
   */
  @NonNull
  public static ItemMainPageFirstOperationalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageFirstOperationalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_first_operational.
    return (ItemMainPageFirstOperationalBinding)bind(component, view, R.layout.item_main_page_first_operational);
  }
}
