package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.MainLoadingProgressView;

/**
 * Binding for R.layout.identity_loading_layout; each view field is a view with an id in that layout.
 */
public abstract class IdentityLoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contanIm1;

  @NonNull
  public final LinearLayout contanIm2;

  @NonNull
  public final LinearLayout contanIm3;

  @NonNull
  public final LinearLayout contanIm4;

  @NonNull
  public final TextView contanTv1;

  @NonNull
  public final TextView contanTv2;

  @NonNull
  public final TextView contanTv3;

  @NonNull
  public final TextView contanTv4;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final ImageView ivIdentityLoadingBg;

  @NonNull
  public final MainLoadingProgressView ivLoadingRoll;

  /**
   * Only the Impl calls this, passing views in slot order; swapping two parameters of the same
   * type would put the wrong view in a field with no cast error.
   */
  protected IdentityLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contanIm1, LinearLayout contanIm2, LinearLayout contanIm3,
      LinearLayout contanIm4, TextView contanTv1, TextView contanTv2, TextView contanTv3,
      TextView contanTv4, TextView finishTv, ImageView ivIdentityLoadingBg,
      MainLoadingProgressView ivLoadingRoll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contanIm1 = contanIm1;
    this.contanIm2 = contanIm2;
    this.contanIm3 = contanIm3;
    this.contanIm4 = contanIm4;
    this.contanTv1 = contanTv1;
    this.contanTv2 = contanTv2;
    this.contanTv3 = contanTv3;
    this.contanTv4 = contanTv4;
    this.finishTv = finishTv;
    this.ivIdentityLoadingBg = ivIdentityLoadingBg;
    this.ivLoadingRoll = ivLoadingRoll;
  }

  @NonNull
  public static IdentityLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as a plain Object; the others pass the default
    // component here.
    return ViewDataBinding.<IdentityLoadingLayoutBinding>inflateInternal(inflater, R.layout.identity_loading_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the view comes back detached, with no layout params from a
    // parent.
    return ViewDataBinding.<IdentityLoadingLayoutBinding>inflateInternal(inflater, R.layout.identity_loading_layout, null, false, component);
  }

  @NonNull
  public static IdentityLoadingLayoutBinding bind(@NonNull View view) {
    // The view must be the root of identity_loading_layout, or the cast in the overload below
    // fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityLoadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from identity_loading_layout.
    return (IdentityLoadingLayoutBinding)bind(component, view, R.layout.identity_loading_layout);
  }
}
