package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;

/**
 * Binding for R.layout.activity_zhuanlan_author_layout; each view field is a view with an id in that layout.
 */
public abstract class ActivityZhuanlanAuthorLayoutBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the mapped views, the view with id tabButton.
   */
  @NonNull
  public final SlidingTabs tabButton;

  /**
   * Filled from slot 2, the view with id viewPager.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order must match the Impl constructor's call, which passes slot 1 and then slot 2.
   */
  protected ActivityZhuanlanAuthorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SlidingTabs tabButton, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabButton = tabButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityZhuanlanAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZhuanlanAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and does not receive the view.
    return ViewDataBinding.<ActivityZhuanlanAuthorLayoutBinding>inflateInternal(inflater, R.layout.activity_zhuanlan_author_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZhuanlanAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZhuanlanAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityZhuanlanAuthorLayoutBinding>inflateInternal(inflater, R.layout.activity_zhuanlan_author_layout, null, false, component);
  }

  @NonNull
  public static ActivityZhuanlanAuthorLayoutBinding bind(@NonNull View view) {
    // A view that already carries a binding yields that binding, not a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZhuanlanAuthorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_zhuanlan_author_layout.
    return (ActivityZhuanlanAuthorLayoutBinding)bind(component, view, R.layout.activity_zhuanlan_author_layout);
  }
}
