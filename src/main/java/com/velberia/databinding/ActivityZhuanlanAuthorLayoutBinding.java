package com.velberia.databinding;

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
 * Binding for R.layout.activity_zhuanlan_author_layout; exposes the tab strip and pager as final
 * fields set once at construction.
 */
public abstract class ActivityZhuanlanAuthorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabs tabButton;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityZhuanlanAuthorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SlidingTabs tabButton, ViewPager viewPager) {
    // The superclass must be initialised before the view fields are stored, as Java requires
    // super() first.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabButton = tabButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityZhuanlanAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every overload ends in the same inflateInternal
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ActivityZhuanlanAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no parent to attach to, so the result is detached.
    return ViewDataBinding.<ActivityZhuanlanAuthorLayoutBinding>inflateInternal(inflater, R.layout.activity_zhuanlan_author_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZhuanlanAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ActivityZhuanlanAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so layout params from the root tag are not
    // applied by a parent.
    return ViewDataBinding.<ActivityZhuanlanAuthorLayoutBinding>inflateInternal(inflater, R.layout.activity_zhuanlan_author_layout, null, false, component);
  }

  public static ActivityZhuanlanAuthorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static ActivityZhuanlanAuthorLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this same layout; another layout yields a
    // different binding type.
    return (ActivityZhuanlanAuthorLayoutBinding)bind(component, view, R.layout.activity_zhuanlan_author_layout);
  }
}
