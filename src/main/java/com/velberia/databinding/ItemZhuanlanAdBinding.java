/*
 * Gives typed access to the two identified views of the item_zhuanlan_ad layout. It also supplies
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each factory ends in ViewDataBinding.inflateInternal or the inherited bind(component, view,
 * layoutId), and the overloads without a component pass DataBindingUtil.getDefaultComponent(). A
 * concrete subclass fills the view fields once through the protected constructor, so callers get
 * instances from these factories rather than by construction.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.CommonAdCardFrameLayout;

public abstract class ItemZhuanlanAdBinding extends ViewDataBinding {
  /**
   * Ad card view from the layout; it is final and never reassigned after construction.
   */
  @NonNull
  public final CommonAdCardFrameLayout littleCard;

  @NonNull
  public final ImageView splitBottom;

  protected ItemZhuanlanAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonAdCardFrameLayout littleCard, ImageView splitBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleCard = littleCard;
    this.splitBottom = splitBottom;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; a null root leaves it unattached
   * whatever the flag.
   */
  @NonNull
  public static ItemZhuanlanAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemZhuanlanAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemZhuanlanAdBinding>inflateInternal(inflater, R.layout.item_zhuanlan_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemZhuanlanAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemZhuanlanAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached layout that takes no layout parameters from any
    // parent.
    return ViewDataBinding.<ItemZhuanlanAdBinding>inflateInternal(inflater, R.layout.item_zhuanlan_ad, null, false, component);
  }

  @NonNull
  public static ItemZhuanlanAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemZhuanlanAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemZhuanlanAdBinding)bind(component, view, R.layout.item_zhuanlan_ad);
  }
}
