/*
 * Binds the fragment_oral_verbal_tricks_edit_layout layout to two typed view references, a Button
 * and a RecyclerView, with no bindable variables. All factories use ViewDataBinding and this
 * layout id. The overloads that take a component are deprecated; the others pass DataBindingUtil's
 * default component instead. The two fields are the only state and never change after
 * construction.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public abstract class FragmentOralVerbalTricksEditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOralVerbalTricksSave;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Adds no listeners or adapters; callers must set those through these public fields.
   */
  protected FragmentOralVerbalTricksEditLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOralVerbalTricksSave, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOralVerbalTricksSave = btnOralVerbalTricksSave;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentOralVerbalTricksEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralVerbalTricksEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding, not the view. When attachToRoot is true the inflated view has already
    // been added to root, and binding.getRoot() gives that inflated view either way.
    return ViewDataBinding.<FragmentOralVerbalTricksEditLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_verbal_tricks_edit_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOralVerbalTricksEditLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralVerbalTricksEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOralVerbalTricksEditLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_verbal_tricks_edit_layout, null, false, component);
  }

  @NonNull
  public static FragmentOralVerbalTricksEditLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralVerbalTricksEditLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of an inflated edit layout; a view from another layout does not
    // map to this class.
    return (FragmentOralVerbalTricksEditLayoutBinding)bind(component, view, R.layout.fragment_oral_verbal_tricks_edit_layout);
  }
}
