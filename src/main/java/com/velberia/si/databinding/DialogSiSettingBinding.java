package com.velberia.si.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.r1; each view field is a view with an id in that layout.
 */
public abstract class DialogSiSettingBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned. The layout needs a view with this id and
   * type, or the cast in the subclass fails.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last value given to setIsSelected. It is null until a value is set, and null is also
   * a valid value.
   */
  @Bindable
  protected Boolean mIsSelected;

  /**
   * _localFieldCount is the number of observable slots. The concrete subclass passes 0.
   */
  protected DialogSiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout llContent, TextView tvText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static DialogSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given and attachToRoot is false, root only supplies layout parameters and the
    // view is not added to it.
    return ViewDataBinding.<DialogSiSettingBinding>inflateInternal(inflater, R.layout.r1, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view stays detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<DialogSiSettingBinding>inflateInternal(inflater, R.layout.r1, null, false, component);
  }

  @NonNull
  public static DialogSiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from r1.
    return (DialogSiSettingBinding)bind(component, view, R.layout.r1);
  }
}
