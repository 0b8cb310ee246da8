package com.velberia.si.databinding;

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
 * Binding for R.layout.a9u; each view field is a view with an id in that layout.
 */
public abstract class ItemSiDialogSettingBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The layout needs a TextView with this id, or the subclass cast
   * fails.
   */
  @NonNull
  public final TextView tvText;

  /**
   * Holds the last value from setIsSelected. It is null until set, and null is allowed.
   */
  @Bindable
  protected Boolean mIsSelected;

  /**
   * The concrete subclass passes 0 for _localFieldCount since nothing in the layout is observed.
   */
  protected ItemSiDialogSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemSiDialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiDialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given and attachToRoot is false, root only supplies layout parameters and the
    // view is not added.
    return ViewDataBinding.<ItemSiDialogSettingBinding>inflateInternal(inflater, R.layout.a9u, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSiDialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiDialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned detached.
    return ViewDataBinding.<ItemSiDialogSettingBinding>inflateInternal(inflater, R.layout.a9u, null, false, component);
  }

  @NonNull
  public static ItemSiDialogSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiDialogSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a9u.
    return (ItemSiDialogSettingBinding)bind(component, view, R.layout.a9u);
  }
}
