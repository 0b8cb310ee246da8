/*
 * Gives typed access to three views of activity_tick_word_search_layout: a container FrameLayout,
 * the etSearch edit field and the ivClear image. Each is a final field set by a subclass. The
 * static inflate methods create the layout and return the binding, and bind wraps an existing view
 * tree from it.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ActivityTickWordSearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivClear;

  /**
   * The subclass must already have found the three views in the inflated tree.
   */
  protected ActivityTickWordSearchLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, AppCompatEditText etSearch, ImageView ivClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
  }

  @NonNull
  public static ActivityTickWordSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTickWordSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated views to root; getRoot() still returns the layout's own
    // top view.
    return ViewDataBinding.<ActivityTickWordSearchLayoutBinding>inflateInternal(inflater, R.layout.activity_tick_word_search_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTickWordSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTickWordSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller adds getRoot() to the screen itself.
    return ViewDataBinding.<ActivityTickWordSearchLayoutBinding>inflateInternal(inflater, R.layout.activity_tick_word_search_layout, null, false, component);
  }

  public static ActivityTickWordSearchLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTickWordSearchLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view.
    return (ActivityTickWordSearchLayoutBinding)bind(component, view, R.layout.activity_tick_word_search_layout);
  }
}
