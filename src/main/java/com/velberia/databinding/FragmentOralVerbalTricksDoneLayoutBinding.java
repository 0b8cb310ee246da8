/*
 * Wraps the fragment_oral_verbal_tricks_done_layout layout with a single typed reference, its
 * RecyclerView, and no bindable variables. Every inflate and bind overload ends in ViewDataBinding
 * with this layout id, and the shorter ones first look up DataBindingUtil's default component. The
 * constructor is protected, so callers obtain instances through these static factories.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public abstract class FragmentOralVerbalTricksDoneLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentOralVerbalTricksDoneLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once. The RecyclerView's adapter and layout manager are not touched here and
    // are left to the caller.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentOralVerbalTricksDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; in that case attachToRoot has no effect and the view comes back
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralVerbalTricksDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOralVerbalTricksDoneLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_verbal_tricks_done_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOralVerbalTricksDoneLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralVerbalTricksDoneLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOralVerbalTricksDoneLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_verbal_tricks_done_layout, null, false, component);
  }

  @NonNull
  public static FragmentOralVerbalTricksDoneLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralVerbalTricksDoneLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout for its binding tag to match the layout id.
    return (FragmentOralVerbalTricksDoneLayoutBinding)bind(component, view, R.layout.fragment_oral_verbal_tricks_done_layout);
  }
}
