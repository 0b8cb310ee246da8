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

import com.velberia.R;

/**
 * Binding for R.layout.fragment_tick_word_search_video_layout; each view field is a view with an id in that layout.
 */
public abstract class FragmentTickWordSearchVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * getHasData returns null until a value is stored here.
   */
  @Bindable
  protected Boolean mHasData;

  protected FragmentTickWordSearchVideoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The setter is left to a subclass, which stores the value and schedules the rebind.
   */
  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
    return mHasData;
  }

  @NonNull
  public static FragmentTickWordSearchVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordSearchVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTickWordSearchVideoLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_search_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTickWordSearchVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordSearchVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, the caller must add the root view itself.
    return ViewDataBinding.<FragmentTickWordSearchVideoLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_search_video_layout, null, false, component);
  }

  @NonNull
  public static FragmentTickWordSearchVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordSearchVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tick_word_search_video_layout.
    return (FragmentTickWordSearchVideoLayoutBinding)bind(component, view, R.layout.fragment_tick_word_search_video_layout);
  }
}
