/*
 * Exposes two UIButton views from dialog_fragment_bind_mobile, a widget type from the app's theme
 * library, as typed final fields. The inflate overloads create the layout and binding together,
 * and the bind overloads wrap an existing tree. Every overload without a component passes
 * DataBindingUtil's default component to a deprecated overload that does the work. The fields are
 * assigned once by the concrete subclass's constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogFragmentBindMobileBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnBind;

  @NonNull
  public final UIButton close;

  /**
   * Both parameters are UIButton, so swapping them in a call would compile but wire the wrong
   * button.
   */
  protected DialogFragmentBindMobileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnBind, UIButton close) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
    this.close = close;
  }

  @NonNull
  public static DialogFragmentBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; otherwise root only shapes layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_fragment_bind_mobile and returns the binding created for its
    // root.
    return ViewDataBinding.<DialogFragmentBindMobileBinding>inflateInternal(inflater, R.layout.dialog_fragment_bind_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to place the root view.
    return ViewDataBinding.<DialogFragmentBindMobileBinding>inflateInternal(inflater, R.layout.dialog_fragment_bind_mobile, null, false, component);
  }

  public static DialogFragmentBindMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentBindMobileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from dialog_fragment_bind_mobile, since that layout
    // id picks the binding.
    return (DialogFragmentBindMobileBinding)bind(component, view, R.layout.dialog_fragment_bind_mobile);
  }
}
