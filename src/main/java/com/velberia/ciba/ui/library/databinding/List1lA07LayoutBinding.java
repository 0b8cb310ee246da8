package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.list_1l_a_07_layout; each view field is a view with an id in that layout.
 */
public abstract class List1lA07LayoutBinding extends ViewDataBinding {
  /**
   * imageIv, ivCheck and titleTv come from mapped slots 1 to 3 and are never reassigned.
   */
  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final CheckBox ivCheck;

  @NonNull
  public final TextView titleTv;

  /**
   * Order must match the casts in List1lA07LayoutBindingImpl: ImageView, CheckBox, TextView.
   */
  protected List1lA07LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIv, CheckBox ivCheck, TextView titleTv) {
    // The concrete binding passes 0 for _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIv = imageIv;
    this.ivCheck = ivCheck;
    this.titleTv = titleTv;
  }

  @NonNull
  public static List1lA07LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static List1lA07LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<List1lA07LayoutBinding>inflateInternal(inflater, R.layout.list_1l_a_07_layout, root, attachToRoot, component);
  }

  @NonNull
  public static List1lA07LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static List1lA07LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<List1lA07LayoutBinding>inflateInternal(inflater, R.layout.list_1l_a_07_layout, null, false, component);
  }

  @NonNull
  public static List1lA07LayoutBinding bind(@NonNull View view) {
    // view must be the root of a list_1l_a_07_layout hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static List1lA07LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_1l_a_07_layout.
    return (List1lA07LayoutBinding)bind(component, view, R.layout.list_1l_a_07_layout);
  }
}
