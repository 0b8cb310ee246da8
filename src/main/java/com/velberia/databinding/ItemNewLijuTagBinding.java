/*
 * Binds the item_new_liju_tag layout, exposing its tvTag TextView and a bindable selection flag,
 * mIsSelected. The flag is written through the abstract setIsSelected, which the concrete binding
 * implements, and is read through getIsSelected. Static factories inflate or bind the layout,
 * supplying DataBindingUtil's default component when none is given.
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

public abstract class ItemNewLijuTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  @Bindable
  protected boolean mIsSelected;

  protected ItemNewLijuTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  /**
   * Abstract here; how selection changes the tag view depends on the concrete subclass.
   */
  public abstract void setIsSelected(boolean isSelected);

  public boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemNewLijuTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewLijuTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload passes the layout id, together with the caller's root and attach choice, to
    // ViewDataBinding.
    return ViewDataBinding.<ItemNewLijuTagBinding>inflateInternal(inflater, R.layout.item_new_liju_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewLijuTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewLijuTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned view is detached.
    return ViewDataBinding.<ItemNewLijuTagBinding>inflateInternal(inflater, R.layout.item_new_liju_tag, null, false, component);
  }

  public static ItemNewLijuTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewLijuTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Default-component calls to bind end here with the id of item_new_liju_tag.
    return (ItemNewLijuTagBinding)bind(component, view, R.layout.item_new_liju_tag);
  }
}
