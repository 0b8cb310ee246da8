package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_longman_collobox_section_collocate_colloc; each view field is a view with an id in that layout.
 */
public abstract class ItemLongmanColloboxSectionCollocateCollocBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * Protected, so only the concrete subclass builds it. The TextView comes from slot 1 of the
   * mapped bindings, in the same order as the parameters.
   */
  protected ItemLongmanColloboxSectionCollocateCollocBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  /**
   * The undeprecated overloads route through the deprecated ones with DataBindingUtil's default
   * component, so a globally set component reaches every inflate.
   */
  @NonNull
  public static ItemLongmanColloboxSectionCollocateCollocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanColloboxSectionCollocateCollocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanColloboxSectionCollocateCollocBinding>inflateInternal(inflater, R.layout.item_longman_collobox_section_collocate_colloc, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanColloboxSectionCollocateCollocBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent. Use the three-argument form when the row needs its parent's
    // layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanColloboxSectionCollocateCollocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanColloboxSectionCollocateCollocBinding>inflateInternal(inflater, R.layout.item_longman_collobox_section_collocate_colloc, null, false, component);
  }

  /**
   * The view must come from item_longman_collobox_section_collocate_colloc. Otherwise the cast in
   * the overload below fails.
   */
  @NonNull
  public static ItemLongmanColloboxSectionCollocateCollocBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanColloboxSectionCollocateCollocBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_longman_collobox_section_collocate_colloc.
    return (ItemLongmanColloboxSectionCollocateCollocBinding)bind(component, view, R.layout.item_longman_collobox_section_collocate_colloc);
  }
}
