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

/**
 * Binding for R.layout.identity_dict_share; each view field is a view with an id in that layout.
 */
public abstract class IdentityDictShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnShare;

  /**
   * viewTips is typed as a plain View, so no more specific widget type is known to callers.
   */
  @NonNull
  public final View viewTips;

  /**
   * The _localFieldCount is passed on to ViewDataBinding; the subclass passes 0.
   */
  protected IdentityDictShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnShare, View viewTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.viewTips = viewTips;
  }

  @NonNull
  public static IdentityDictShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component that DataBindingUtil holds for the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<IdentityDictShareBinding>inflateInternal(inflater, R.layout.identity_dict_share, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityDictShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated unattached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IdentityDictShareBinding>inflateInternal(inflater, R.layout.identity_dict_share, null, false, component);
  }

  @NonNull
  public static IdentityDictShareBinding bind(@NonNull View view) {
    // This binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from identity_dict_share.
    return (IdentityDictShareBinding)bind(component, view, R.layout.identity_dict_share);
  }
}
