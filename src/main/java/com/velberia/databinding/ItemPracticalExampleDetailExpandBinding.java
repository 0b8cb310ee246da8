package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.dailyfollow.followpractice.view.PracticalSentenceImplLayout;

/**
 * Binding for R.layout.item_practical_example_detail_expand; each view field is a view with an id in that layout.
 */
public abstract class ItemPracticalExampleDetailExpandBinding extends ViewDataBinding {
  @NonNull
  public final PracticalSentenceImplLayout expandLayout;

  /**
   * _localFieldCount is how many observable fields the binding watches; the concrete class passes
   * 0.
   */
  protected ItemPracticalExampleDetailExpandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PracticalSentenceImplLayout expandLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandLayout = expandLayout;
  }

  @NonNull
  public static ItemPracticalExampleDetailExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding class is created for the inflated view.
    return ViewDataBinding.<ItemPracticalExampleDetailExpandBinding>inflateInternal(inflater, R.layout.item_practical_example_detail_expand, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPracticalExampleDetailExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and without a parent's layout params.
    return ViewDataBinding.<ItemPracticalExampleDetailExpandBinding>inflateInternal(inflater, R.layout.item_practical_example_detail_expand, null, false, component);
  }

  @NonNull
  public static ItemPracticalExampleDetailExpandBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailExpandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_practical_example_detail_expand.
    return (ItemPracticalExampleDetailExpandBinding)bind(component, view, R.layout.item_practical_example_detail_expand);
  }
}
