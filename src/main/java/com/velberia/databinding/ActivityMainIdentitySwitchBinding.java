/*
 * Gives typed access to the activity_main_identity_switch layout: a back view, a grid, an
 * IdentityLoadingLayout, a title area and a text view. inflate builds the layout and bind wraps a
 * tree already inflated from it. Both go through ViewDataBinding, which constructs the concrete
 * subclass and passes the views it found into the protected constructor. Each view is stored once
 * in a final field and holds no bound data, so callers use the fields only to reach views
 * directly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;
import com.velberia.mainpagev10.view.IdentityLoadingLayout;

public abstract class ActivityMainIdentitySwitchBinding extends ViewDataBinding {
  @NonNull
  public final BackView backView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final IdentityLoadingLayout identityLoading;

  /**
   * Typed as a plain View, so callers get only View methods here unless they cast it.
   */
  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView tv1;

  /**
   * _localFieldCount is how many observable fields the base class tracks;
   * ActivityMainIdentitySwitchBindingImpl passes 0.
   */
  protected ActivityMainIdentitySwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackView backView, GridLayout gridLayout,
      IdentityLoadingLayout identityLoading, View titleLayout, TextView tv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.gridLayout = gridLayout;
    this.identityLoading = identityLoading;
    this.titleLayout = titleLayout;
    this.tv1 = tv1;
  }

  @NonNull
  public static ActivityMainIdentitySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainIdentitySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainIdentitySwitchBinding>inflateInternal(inflater, R.layout.activity_main_identity_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainIdentitySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainIdentitySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach; the caller places the root.
    return ViewDataBinding.<ActivityMainIdentitySwitchBinding>inflateInternal(inflater, R.layout.activity_main_identity_switch, null, false, component);
  }

  public static ActivityMainIdentitySwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainIdentitySwitchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by the activity_main_identity_switch layout id. The cast holds only for
    // a view inflated from that layout.
    return (ActivityMainIdentitySwitchBinding)bind(component, view, R.layout.activity_main_identity_switch);
  }
}
