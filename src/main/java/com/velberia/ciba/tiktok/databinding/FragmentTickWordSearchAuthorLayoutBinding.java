/*
 * Declares the single RecyclerView handle and the nullable hasData variable for
 * fragment_tick_word_search_author_layout, plus static factories that inflate that layout or bind
 * an existing view. setHasData is implemented in FragmentTickWordSearchAuthorLayoutBindingImpl,
 * which stores the value and schedules a rebind that switches between the list and an empty-state
 * LinearLayout. getHasData only returns the stored field.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.tiktok.R;

public abstract class FragmentTickWordSearchAuthorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until setHasData runs; the implementation then treats it as false and shows the
   * LinearLayout instead of the list.
   */
  @Bindable
  protected Boolean mHasData;

  protected FragmentTickWordSearchAuthorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
    return mHasData;
  }

  @NonNull
  public static FragmentTickWordSearchAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordSearchAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTickWordSearchAuthorLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_search_author_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTickWordSearchAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordSearchAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentTickWordSearchAuthorLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_search_author_layout, null, false, component);
  }

  public static FragmentTickWordSearchAuthorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTickWordSearchAuthorLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an already inflated fragment_tick_word_search_author_layout.
    return (FragmentTickWordSearchAuthorLayoutBinding)bind(component, view, R.layout.fragment_tick_word_search_author_layout);
  }
}
