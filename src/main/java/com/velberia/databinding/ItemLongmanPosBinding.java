/*
 * Binds item_longman_pos to a typed object with one view, tvTag, and one bindable boolean,
 * isSelected. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_longman_pos and all bind overloads in ViewDataBinding.bind with that id. The
 * shorter overloads pass DataBindingUtil's default component, null unless set. Callers set
 * isSelected through the abstract setter, which the concrete binding implements, and read it back
 * through getIsSelected.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemLongmanPosBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  @Bindable
  protected boolean mIsSelected;

  protected ItemLongmanPosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  /**
   * Left to the concrete binding, which decides how the value is stored and applied to the views.
   */
  public abstract void setIsSelected(boolean isSelected);

  /**
   * Returns false until a value has been set.
   */
  public boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemLongmanPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the inflated view layout parameters; attachToRoot true also adds it to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanPosBinding>inflateInternal(inflater, R.layout.item_longman_pos, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanPosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is detached until a container adopts it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanPosBinding>inflateInternal(inflater, R.layout.item_longman_pos, null, false, component);
  }

  public static ItemLongmanPosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanPosBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_longman_pos for the lookup to give this type and the cast to
    // hold.
    return (ItemLongmanPosBinding)bind(component, view, R.layout.item_longman_pos);
  }
}
