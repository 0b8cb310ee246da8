package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_main_page_content_info; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageContentInfoBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never reassigned. It holds the view whose
   * id in the layout matches the field name.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mainLabel;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observable fields the binding watches. It goes straight to
   * the base class.
   */
  protected ItemMainPageContentInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextView mainLabel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.mainLabel = mainLabel;
    this.title = title;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the inflated view is
   * also added to root. A null root gives no parent parameters.
   */
  @NonNull
  public static ItemMainPageContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageContentInfoBinding>inflateInternal(inflater, R.layout.item_main_page_content_info, root, attachToRoot, component);
  }

  /**
   * Passes a null root, so the view comes back detached and without parent layout parameters.
   */
  @NonNull
  public static ItemMainPageContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageContentInfoBinding>inflateInternal(inflater, R.layout.item_main_page_content_info, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_content_info layout.
   */
  @NonNull
  public static ItemMainPageContentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageContentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_content_info.
    return (ItemMainPageContentInfoBinding)bind(component, view, R.layout.item_main_page_content_info);
  }
}
