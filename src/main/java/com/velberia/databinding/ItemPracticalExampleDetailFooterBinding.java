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

/**
 * Binding for R.layout.item_practical_example_detail_footer; each view field is a view with an id in that layout.
 */
public abstract class ItemPracticalExampleDetailFooterBinding extends ViewDataBinding {
  /**
   * Only setText in the concrete class writes this field; getText returns it.
   */
  @Bindable
  protected String mText;

  protected ItemPracticalExampleDetailFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete class stores the value, marks it dirty and schedules a rebind.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static ItemPracticalExampleDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding class is created for the inflated view.
    return ViewDataBinding.<ItemPracticalExampleDetailFooterBinding>inflateInternal(inflater, R.layout.item_practical_example_detail_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPracticalExampleDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and without a parent's layout params.
    return ViewDataBinding.<ItemPracticalExampleDetailFooterBinding>inflateInternal(inflater, R.layout.item_practical_example_detail_footer, null, false, component);
  }

  @NonNull
  public static ItemPracticalExampleDetailFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPracticalExampleDetailFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_practical_example_detail_footer.
    return (ItemPracticalExampleDetailFooterBinding)bind(component, view, R.layout.item_practical_example_detail_footer);
  }
}
