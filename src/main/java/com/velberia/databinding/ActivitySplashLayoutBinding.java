package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.velberia.R;

/**
 * Abstract binding for activity_splash_layout. It exposes only the viewpager, which is the single
 * view with an id.
 */
public abstract class ActivitySplashLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigationViewPager viewpager;

  protected ActivitySplashLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigationViewPager viewpager) {
    // The super constructor must run first, because the final field can only be assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates using the default DataBindingComponent; attachment depends on attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal selects the generated Impl for activity_splash_layout through the layout id.
    return ViewDataBinding.<ActivitySplashLayoutBinding>inflateInternal(inflater, R.layout.activity_splash_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result unparented; the caller is responsible for attaching the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashLayoutBinding>inflateInternal(inflater, R.layout.activity_splash_layout, null, false, component);
  }

  @NonNull
  public static ActivitySplashLayoutBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated, which must be the root of activity_splash_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivitySplashLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view came from another layout, the lookup or the cast fails here.
    return (ActivitySplashLayoutBinding)bind(component, view, R.layout.activity_splash_layout);
  }
}
