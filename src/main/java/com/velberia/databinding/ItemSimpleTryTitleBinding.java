package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;

/**
 * Binding for R.layout.item_simple_try_title; each view field is a view with an id in that layout.
 */
public abstract class ItemSimpleTryTitleBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and marked non-null, so the layout must hold a TitleAView
   * with id titleTv.
   */
  @NonNull
  public final TitleAView titleTv;

  protected ItemSimpleTryTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleAView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root still supplies the layout
   * params but does not receive the view.
   */
  @NonNull
  public static ItemSimpleTryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSimpleTryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSimpleTryTitleBinding>inflateInternal(inflater, R.layout.item_simple_try_title, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout params of the root in the XML are not applied until the
   * view is added to one.
   */
  @NonNull
  public static ItemSimpleTryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSimpleTryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSimpleTryTitleBinding>inflateInternal(inflater, R.layout.item_simple_try_title, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_simple_try_title instead of inflating a new one.
   */
  @NonNull
  public static ItemSimpleTryTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSimpleTryTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_simple_try_title.
    return (ItemSimpleTryTitleBinding)bind(component, view, R.layout.item_simple_try_title);
  }
}
