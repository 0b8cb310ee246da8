package com.velberia.ciba.tiktok.databinding;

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
 * Binding for R.layout.fragment_tick_word_search_result_layout; each view field is a view with an id in that layout.
 */
public abstract class FragmentTickWordSearchResultLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once, from the mapped bindings, in the constructor.
   */
  @NonNull
  public final SlidingTabs tabLayout;

  @NonNull
  public final ViewPager viewpager;

  protected FragmentTickWordSearchResultLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SlidingTabs tabLayout, ViewPager viewpager) {
    // The parent class receives the local field count, which is the number of watched observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentTickWordSearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default binding component set in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordSearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding class is chosen by the layout id, so the layout must be the one this class was
    // made for.
    return ViewDataBinding.<FragmentTickWordSearchResultLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_search_result_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTickWordSearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordSearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so no parent's layout params are
    // applied.
    return ViewDataBinding.<FragmentTickWordSearchResultLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_search_result_layout, null, false, component);
  }

  @NonNull
  public static FragmentTickWordSearchResultLayoutBinding bind(@NonNull View view) {
    // This goes through the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordSearchResultLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tick_word_search_result_layout.
    return (FragmentTickWordSearchResultLayoutBinding)bind(component, view, R.layout.fragment_tick_word_search_result_layout);
  }
}
