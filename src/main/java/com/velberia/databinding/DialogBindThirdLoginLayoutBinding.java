/*
 * Holds typed references to the five LinearLayout rows of dialog_bind_third_login_layout and
 * offers the ways to get an instance. The inflate overloads build the layout from scratch, while
 * the bind overloads wrap a tree already inflated from it. Every overload without a component
 * argument passes DataBindingUtil's default component to a deprecated overload that does the work.
 * The concrete subclass finds the rows and fills the final fields once, in its constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogBindThirdLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bindEmailLl;

  @NonNull
  public final LinearLayout bindQqLl;

  @NonNull
  public final LinearLayout bindWeiboLl;

  @NonNull
  public final LinearLayout bindWeixinLl;

  @NonNull
  public final LinearLayout bindXiaomiLl;

  /**
   * Each view reference is set once here and stays final for the binding's life; callers reach the
   * rows through these fields instead of repeated findViewById calls.
   */
  protected DialogBindThirdLoginLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bindEmailLl, LinearLayout bindQqLl,
      LinearLayout bindWeiboLl, LinearLayout bindWeixinLl, LinearLayout bindXiaomiLl) {
    // _localFieldCount tells the parent how many observed fields to track; the subclass in this
    // package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bindEmailLl = bindEmailLl;
    this.bindQqLl = bindQqLl;
    this.bindWeiboLl = bindWeiboLl;
    this.bindWeixinLl = bindWeixinLl;
    this.bindXiaomiLl = bindXiaomiLl;
  }

  @NonNull
  public static DialogBindThirdLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBindThirdLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal uses root only for layout parameters unless attachToRoot is true, then
    // returns the binding created for the inflated root.
    return ViewDataBinding.<DialogBindThirdLoginLayoutBinding>inflateInternal(inflater, R.layout.dialog_bind_third_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBindThirdLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBindThirdLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is inflated detached and without
    // container layout parameters, so the caller must add it to a parent itself.
    return ViewDataBinding.<DialogBindThirdLoginLayoutBinding>inflateInternal(inflater, R.layout.dialog_bind_third_login_layout, null, false, component);
  }

  public static DialogBindThirdLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBindThirdLoginLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_bind_third_login_layout, because the
    // binding returned is chosen by that layout id.
    return (DialogBindThirdLoginLayoutBinding)bind(component, view, R.layout.dialog_bind_third_login_layout);
  }
}
