package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.dialog_a_02_layout; each view field is a view with an id in that layout.
 */
public abstract class DialogA02LayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Argument order must match the slot casts in the implementing constructor. Since all four are
   * TextViews, a swap binds the wrong view without any cast error.
   */
  protected DialogA02LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, TextView desTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.desTv = desTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogA02LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogA02LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the view
    // itself.
    return ViewDataBinding.<DialogA02LayoutBinding>inflateInternal(inflater, R.layout.dialog_a_02_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogA02LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogA02LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are dropped until the view is added
    // somewhere.
    return ViewDataBinding.<DialogA02LayoutBinding>inflateInternal(inflater, R.layout.dialog_a_02_layout, null, false, component);
  }

  @NonNull
  public static DialogA02LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogA02LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_a_02_layout.
    return (DialogA02LayoutBinding)bind(component, view, R.layout.dialog_a_02_layout);
  }
}
