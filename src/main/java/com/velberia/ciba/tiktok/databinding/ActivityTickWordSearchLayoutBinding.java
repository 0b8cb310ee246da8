/*
 * Gives typed access to the views of the activity_tick_word_search_layout layout: a frame
 * container, an edit field and an image view. A caller gets an instance in one of two ways: by
 * inflating the layout through a static inflate overload, or by wrapping a view that is already
 * inflated through bind. The short overloads add DataBindingUtil's default component and pass it
 * to the longer ones, which hand the layout id to ViewDataBinding. The view fields are final and
 * set once in the constructor.
 */
package com.velberia.ciba.tiktok.databinding;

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

import com.velberia.ciba.tiktok.R;

public abstract class ActivityTickWordSearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivClear;

  /**
   * Stores the views the concrete binding found in the layout, so later reads of these fields need
   * no view lookups.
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
    // Uses the default component, so this call behaves like the four-argument overload given that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTickWordSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<ActivityTickWordSearchLayoutBinding>inflateInternal(inflater, R.layout.activity_tick_word_search_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTickWordSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTickWordSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attach leaves the returned root view without a parent until the caller
    // adds it.
    return ViewDataBinding.<ActivityTickWordSearchLayoutBinding>inflateInternal(inflater, R.layout.activity_tick_word_search_layout, null, false, component);
  }

  public static ActivityTickWordSearchLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTickWordSearchLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id chooses which binding class is built for the view, and the result is cast to
    // this type.
    return (ActivityTickWordSearchLayoutBinding)bind(component, view, R.layout.activity_tick_word_search_layout);
  }
}
