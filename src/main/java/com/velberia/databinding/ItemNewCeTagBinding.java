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

/**
 * Binding for R.layout.item_new_ce_tag; each view field is a view with an id in that layout.
 */
public abstract class ItemNewCeTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  /**
   * Boxed Boolean, so null is a valid value, and it is the value until setIsSelected is called.
   */
  @Bindable
  protected Boolean mIsSelected;

  protected ItemNewCeTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTag) {
    // The concrete binding passes 0 for _localFieldCount, so no observable field is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  /**
   * The concrete binding stores the value, marks its flag dirty, notifies BR.isSelected and
   * schedules a pass.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemNewCeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewCeTagBinding>inflateInternal(inflater, R.layout.item_new_ce_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewCeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view comes back unattached and root layout_* attributes are
    // ignored.
    return ViewDataBinding.<ItemNewCeTagBinding>inflateInternal(inflater, R.layout.item_new_ce_tag, null, false, component);
  }

  @NonNull
  public static ItemNewCeTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_new_ce_tag.
    return (ItemNewCeTagBinding)bind(component, view, R.layout.item_new_ce_tag);
  }
}
