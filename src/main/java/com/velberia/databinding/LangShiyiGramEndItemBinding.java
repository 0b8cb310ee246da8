/*
 * Binds the lang_shiyi_gram_end_item layout, which exposes no view fields. It only provides static
 * factories that inflate that layout or attach to a view already inflated from it. Each factory
 * ends in ViewDataBinding.inflateInternal or the inherited bind(component, view, layoutId), and
 * the overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LangShiyiGramEndItemBinding extends ViewDataBinding {
  /**
   * Takes no views, so a subclass passes only the component, root and field count.
   */
  protected LangShiyiGramEndItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LangShiyiGramEndItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiGramEndItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LangShiyiGramEndItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_gram_end_item, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiGramEndItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiGramEndItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the layout detached and without parent layout parameters.
    return ViewDataBinding.<LangShiyiGramEndItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_gram_end_item, null, false, component);
  }

  @NonNull
  public static LangShiyiGramEndItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiGramEndItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LangShiyiGramEndItemBinding)bind(component, view, R.layout.lang_shiyi_gram_end_item);
  }
}
