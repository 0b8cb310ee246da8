/*
 * Gives typed access to three views of the identity_rate_item_rigth_layout layout. Callers get an
 * instance by inflating the layout through an inflate overload, or by wrapping an already inflated
 * root with bind. Each overload without a component argument fills in DataBindingUtil's default
 * component and forwards to a deprecated overload, which hands the layout id to ViewDataBinding.
 * The three view fields are set once in the constructor and stay final.
 */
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

public abstract class IdentityRateItemRigthLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView perTv;

  @NonNull
  public final View signVw;

  @NonNull
  public final TextView titleTv;

  protected IdentityRateItemRigthLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView perTv, View signVw, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.perTv = perTv;
    this.signVw = signVw;
    this.titleTv = titleTv;
  }

  @NonNull
  public static IdentityRateItemRigthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityRateItemRigthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the view tree from the layout id. root supplies layout parameters, and it becomes the
    // parent only when attachToRoot is true.
    return ViewDataBinding.<IdentityRateItemRigthLayoutBinding>inflateInternal(inflater, R.layout.identity_rate_item_rigth_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityRateItemRigthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityRateItemRigthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false, so the returned root
    // is detached and the caller must add it to a container.
    return ViewDataBinding.<IdentityRateItemRigthLayoutBinding>inflateInternal(inflater, R.layout.identity_rate_item_rigth_layout, null, false, component);
  }

  public static IdentityRateItemRigthLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentityRateItemRigthLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of an identity_rate_item_rigth_layout tree. The cast relies
    // on ViewDataBinding returning the binding registered for that layout id.
    return (IdentityRateItemRigthLayoutBinding)bind(component, view, R.layout.identity_rate_item_rigth_layout);
  }
}
