/*
 * Holds typed references to the views of the new_ad_layout resource. Its static factories either
 * inflate that resource or attach to a view already inflated from it. Each factory without a
 * component argument fetches DataBindingUtil's default component and forwards to its deprecated
 * twin, which hands the layout id to ViewDataBinding. The concrete binding that ViewDataBinding
 * creates then fills the final view fields through the protected constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class NewAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adCenterLayout;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView buyVipButton;

  @NonNull
  public final LinearLayout guandiantongLL;

  @NonNull
  public final LinearLayout layoutClick;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView tagText;

  protected NewAdLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RelativeLayout adCenterLayout, @NonNull ImageView adImage,
      @NonNull TextView buyVipButton, @NonNull LinearLayout guandiantongLL,
      @NonNull LinearLayout layoutClick, @NonNull TextView reportTv, @NonNull TextView skip,
      @NonNull TextView tagText) {
    // The base constructor records the binding component, the root view and the number of
    // observable local fields before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.adCenterLayout = adCenterLayout;
    this.adImage = adImage;
    this.buyVipButton = buyVipButton;
    this.guandiantongLL = guandiantongLL;
    this.layoutClick = layoutClick;
    this.reportTv = reportTv;
    this.skip = skip;
    this.tagText = tagText;
  }

  @NonNull
  public static NewAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set through DataBindingUtil.setDefaultComponent
    // and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is non-null it supplies layout parameters for the inflated view even when
    // attachToRoot is false; only a true flag adds the view to root.
    return ViewDataBinding.<NewAdLayoutBinding>inflateInternal(inflater, R.layout.new_ad_layout,
      root, attachToRoot, component);
  }

  @NonNull
  public static NewAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root gets no layout parameters from
    // a container, and the caller must add it somewhere itself.
    return ViewDataBinding.<NewAdLayoutBinding>inflateInternal(inflater, R.layout.new_ad_layout,
      null, false, component);
  }

  public static NewAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the base lookup builds, so the cast only holds when
    // the view was inflated from new_ad_layout.
    return (NewAdLayoutBinding)bind(component, view, R.layout.new_ad_layout);
  }
}
