package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.lang_sub_shiyi_gram_item; each view field is a view with an id in that layout.
 */
public abstract class LangSubShiyiGramItemBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the bindings array, so the layout must hold a LinearLayout with this id.
   */
  @NonNull
  public final LinearLayout langShiyiGramLl;

  @NonNull
  public final TextView titleTv;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0. The two views
   * arrive already cast from the bindings array.
   */
  protected LangSubShiyiGramItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout langShiyiGramLl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.langShiyiGramLl = langShiyiGramLl;
    this.titleTv = titleTv;
  }

  /**
   * The view is added to root only when attachToRoot is true. With a null root, the layout params
   * of the root element are not resolved.
   */
  @NonNull
  public static LangSubShiyiGramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangSubShiyiGramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LangSubShiyiGramItemBinding>inflateInternal(inflater, R.layout.lang_sub_shiyi_gram_item, root, attachToRoot, component);
  }

  /**
   * Same as a null root with attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static LangSubShiyiGramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangSubShiyiGramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LangSubShiyiGramItemBinding>inflateInternal(inflater, R.layout.lang_sub_shiyi_gram_item, null, false, component);
  }

  /**
   * The view must be the root of lang_sub_shiyi_gram_item, inflated without this binding.
   */
  @NonNull
  public static LangSubShiyiGramItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangSubShiyiGramItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from lang_sub_shiyi_gram_item.
    return (LangSubShiyiGramItemBinding)bind(component, view, R.layout.lang_sub_shiyi_gram_item);
  }
}
