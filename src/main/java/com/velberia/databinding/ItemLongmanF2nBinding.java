package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_longman_f2n; each view field is a view with an id in that layout.
 */
public abstract class ItemLongmanF2nBinding extends ViewDataBinding {
  /**
   * From slot 1 of the mapped bindings. The view with id llContent must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout llContent;

  /**
   * From slot 2. The view with id llExample must also be a LinearLayout.
   */
  @NonNull
  public final LinearLayout llExample;

  /**
   * The parameter order must follow the slot order, llContent at 1 and llExample at 2. Swapping
   * them would bind each field to the other view.
   */
  protected ItemLongmanF2nBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent, LinearLayout llExample) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.llExample = llExample;
  }

  @NonNull
  public static ItemLongmanF2nBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanF2nBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The default component is only substituted in the undeprecated overloads. This one uses
    // whatever component it is given.
    return ViewDataBinding.<ItemLongmanF2nBinding>inflateInternal(inflater, R.layout.item_longman_f2n, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanF2nBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanF2nBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanF2nBinding>inflateInternal(inflater, R.layout.item_longman_f2n, null, false, component);
  }

  @NonNull
  public static ItemLongmanF2nBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanF2nBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_longman_f2n.
    return (ItemLongmanF2nBinding)bind(component, view, R.layout.item_longman_f2n);
  }
}
