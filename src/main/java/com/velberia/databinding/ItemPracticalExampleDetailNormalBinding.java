package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailContentBean;

/**
 * Binding for R.layout.item_practical_example_detail_normal; each view field is a view with an id in that layout.
 */
public abstract class ItemPracticalExampleDetailNormalBinding extends ViewDataBinding {
  /**
   * Only setBean in the concrete class writes this field; getBean returns it.
   */
  @Bindable
  protected PracticalExamplesDetailContentBean mBean;

  protected ItemPracticalExampleDetailNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete class stores the bean, marks it dirty and schedules a rebind.
   */
  public abstract void setBean(@Nullable PracticalExamplesDetailContentBean bean);

  @Nullable
  public PracticalExamplesDetailContentBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemPracticalExampleDetailNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding class is created for the inflated view.
    return ViewDataBinding.<ItemPracticalExampleDetailNormalBinding>inflateInternal(inflater, R.layout.item_practical_example_detail_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPracticalExampleDetailNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and without a parent's layout params.
    return ViewDataBinding.<ItemPracticalExampleDetailNormalBinding>inflateInternal(inflater, R.layout.item_practical_example_detail_normal, null, false, component);
  }

  @NonNull
  public static ItemPracticalExampleDetailNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_practical_example_detail_normal.
    return (ItemPracticalExampleDetailNormalBinding)bind(component, view, R.layout.item_practical_example_detail_normal);
  }
}
