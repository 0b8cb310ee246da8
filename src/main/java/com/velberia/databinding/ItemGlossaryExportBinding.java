package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_glossary_export; each view field is a view with an id in that layout.
 */
public abstract class ItemGlossaryExportBinding extends ViewDataBinding {
  /**
   * The six fields are final and come from the subclass's slots 1 to 6, so they never change after
   * construction.
   */
  @NonNull
  public final CheckBox cbWordItem;

  @NonNull
  public final TextView itemGlossaryDetailExplainTv;

  @NonNull
  public final TextView itemGlossaryDetailWordSymbol;

  @NonNull
  public final TextView itemGlossaryDetailWordTv;

  @NonNull
  public final TextView noteMask;

  @NonNull
  public final TextView voice;

  /**
   * Parameter order must match the casts in the subclass's private constructor. Five parameters
   * are TextView, so swapping two still compiles but binds the wrong view.
   */
  protected ItemGlossaryExportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbWordItem, TextView itemGlossaryDetailExplainTv,
      TextView itemGlossaryDetailWordSymbol, TextView itemGlossaryDetailWordTv, TextView noteMask,
      TextView voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbWordItem = cbWordItem;
    this.itemGlossaryDetailExplainTv = itemGlossaryDetailExplainTv;
    this.itemGlossaryDetailWordSymbol = itemGlossaryDetailWordSymbol;
    this.itemGlossaryDetailWordTv = itemGlossaryDetailWordTv;
    this.noteMask = noteMask;
    this.voice = voice;
  }

  /**
   * With a non-null root and attachToRoot false, root provides layout params only, as in
   * LayoutInflater.
   */
  @NonNull
  public static ItemGlossaryExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGlossaryExportBinding>inflateInternal(inflater, R.layout.item_glossary_export, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout_ attributes on the root element get no parent params to apply
   * to.
   */
  @NonNull
  public static ItemGlossaryExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGlossaryExportBinding>inflateInternal(inflater, R.layout.item_glossary_export, null, false, component);
  }

  /**
   * Uses the default component. A view inflated from another layout fails the cast in the overload
   * below.
   */
  @NonNull
  public static ItemGlossaryExportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryExportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_glossary_export.
    return (ItemGlossaryExportBinding)bind(component, view, R.layout.item_glossary_export);
  }
}
