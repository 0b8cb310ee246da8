package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA04;

/**
 * Binding for R.layout.activity_permission_management; each view field is a view with an id in that layout.
 */
public abstract class ActivityPermissionManagementBinding extends ViewDataBinding {
  /**
   * Every view field is final and is filled once, from the constructor, in the order the subclass
   * passes them.
   */
  @NonNull
  public final List2LA04 cameraPermissionList;

  @NonNull
  public final List2LA04 recordPermissionList;

  @NonNull
  public final List2LA04 storagePermissionList;

  @NonNull
  public final TextView tvEnsureInfoSafety;

  /**
   * The parameter order must match the casts of bindings[1..4] in the Impl. Swapping two List2LA04
   * slots would compile but bind the wrong rows.
   */
  protected ActivityPermissionManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, List2LA04 cameraPermissionList, List2LA04 recordPermissionList,
      List2LA04 storagePermissionList, TextView tvEnsureInfoSafety) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPermissionList = cameraPermissionList;
    this.recordPermissionList = recordPermissionList;
    this.storagePermissionList = storagePermissionList;
    this.tvEnsureInfoSafety = tvEnsureInfoSafety;
  }

  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil's default, so callers without a custom component
    // use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to the given parent. The parent
    // still supplies layout params when it is non-null.
    return ViewDataBinding.<ActivityPermissionManagementBinding>inflateInternal(inflater, R.layout.activity_permission_management, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_width and layout_height are not applied until the view is
    // added somewhere.
    return ViewDataBinding.<ActivityPermissionManagementBinding>inflateInternal(inflater, R.layout.activity_permission_management, null, false, component);
  }

  @NonNull
  public static ActivityPermissionManagementBinding bind(@NonNull View view) {
    // The view must be the root of activity_permission_management, or the lookup by layout id
    // fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_permission_management.
    return (ActivityPermissionManagementBinding)bind(component, view, R.layout.activity_permission_management);
  }
}
