package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

/**
 * Binding for R.layout.item_main_page_operation; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageOperationBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id ivBigImage. It is typed as
   * RoundImageViewV10, not as a plain ImageView.
   */
  @NonNull
  public final RoundImageViewV10 ivBigImage;

  /**
   * _localFieldCount goes straight to the base class as the number of watched observable fields.
   */
  protected ItemMainPageOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageViewV10 ivBigImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBigImage = ivBigImage;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the view is also
   * added to root.
   */
  @NonNull
  public static ItemMainPageOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageOperationBinding>inflateInternal(inflater, R.layout.item_main_page_operation, root, attachToRoot, component);
  }

  /**
   * Passes a null root. The view is returned detached, with no parent layout parameters.
   */
  @NonNull
  public static ItemMainPageOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageOperationBinding>inflateInternal(inflater, R.layout.item_main_page_operation, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_operation layout.
   */
  @NonNull
  public static ItemMainPageOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_operation.
    return (ItemMainPageOperationBinding)bind(component, view, R.layout.item_main_page_operation);
  }
}
