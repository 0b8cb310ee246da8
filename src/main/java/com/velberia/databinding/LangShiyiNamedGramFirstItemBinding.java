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
 * Binding for R.layout.lang_shiyi_named_gram_first_item; each view field is a view with an id in that layout.
 */
public abstract class LangShiyiNamedGramFirstItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  protected LangShiyiNamedGramFirstItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once, from the view with id title in the layout.
    this.title = title;
  }

  @NonNull
  public static LangShiyiNamedGramFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiNamedGramFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot false it only supplies layout params.
    return ViewDataBinding.<LangShiyiNamedGramFirstItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_named_gram_first_item, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiNamedGramFirstItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiNamedGramFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout params are applied to the root view.
    return ViewDataBinding.<LangShiyiNamedGramFirstItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_named_gram_first_item, null, false, component);
  }

  @NonNull
  public static LangShiyiNamedGramFirstItemBinding bind(@NonNull View view) {
    // Delegates with the default component, subject to the cast note below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiNamedGramFirstItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from lang_shiyi_named_gram_first_item.
    return (LangShiyiNamedGramFirstItemBinding)bind(component, view, R.layout.lang_shiyi_named_gram_first_item);
  }
}
