/*
 * Gives typed access to five views of the merge_user_info_contant_layout layout (a button, three
 * text views and a relative layout) and builds that binding through static factories. The inflate
 * overloads inflate the layout by resource id, with or without a parent, and the bind overloads
 * wrap a view that already shows it. All of them hand the work to the data binding library, which
 * returns the concrete binding for that layout. No bindable variable exists, so after creation the
 * class only exposes the view fields.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class MergeUserInfoContantLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton bindButton;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final RelativeLayout nameRl;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final TextView typeMsgTv;

  /**
   * Only stores the views the subclass found; it neither checks them for null nor changes them.
   */
  protected MergeUserInfoContantLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton bindButton, TextView introTv, RelativeLayout nameRl,
      TextView nickNameTv, TextView typeMsgTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindButton = bindButton;
    this.introTv = introTv;
    this.nameRl = nameRl;
    this.nickNameTv = nickNameTv;
    this.typeMsgTv = typeMsgTv;
  }

  @NonNull
  public static MergeUserInfoContantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MergeUserInfoContantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller still attaches the view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.merge_user_info_contant_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MergeUserInfoContantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MergeUserInfoContantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.merge_user_info_contant_layout, null, false, component);
  }

  public static MergeUserInfoContantLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MergeUserInfoContantLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library building the binding for the layout id passed here, so view
    // must be the root of that layout.
    return (MergeUserInfoContantLayoutBinding)bind(component, view, R.layout.merge_user_info_contant_layout);
  }
}
