package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_trans_simple_ch; each view field is a view with an id in that layout.
 */
public abstract class ItemTransSimpleChBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvWord;

  /**
   * Views arrive already found and cast. The fields are final, so one binding always points at the
   * same views.
   */
  protected ItemTransSimpleChBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvContent, AppCompatTextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvWord = tvWord;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the inflated view is not added
   * to it.
   */
  @NonNull
  public static ItemTransSimpleChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransSimpleChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTransSimpleChBinding>inflateInternal(inflater, R.layout.item_trans_simple_ch, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach. Layout params declared on the root view are not applied
   * until it is added to a container.
   */
  @NonNull
  public static ItemTransSimpleChBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransSimpleChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTransSimpleChBinding>inflateInternal(inflater, R.layout.item_trans_simple_ch, null, false, component);
  }

  /**
   * Uses the default component. The view must be the root of an item_trans_simple_ch layout.
   */
  @NonNull
  public static ItemTransSimpleChBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransSimpleChBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_trans_simple_ch.
    return (ItemTransSimpleChBinding)bind(component, view, R.layout.item_trans_simple_ch);
  }
}
