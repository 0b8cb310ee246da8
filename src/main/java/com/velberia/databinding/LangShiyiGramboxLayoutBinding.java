package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.longman.grambox.view.GramBoxItemView;

/**
 * Binding for R.layout.lang_shiyi_grambox_layout; each view field is a view with an id in that layout.
 */
public abstract class LangShiyiGramboxLayoutBinding extends ViewDataBinding {
  @NonNull
  public final GramBoxItemView gramBoxView;

  protected LangShiyiGramboxLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GramBoxItemView gramBoxView) {
    // _localFieldCount is the number of observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.gramBoxView = gramBoxView;
  }

  @NonNull
  public static LangShiyiGramboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiGramboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // params.
    return ViewDataBinding.<LangShiyiGramboxLayoutBinding>inflateInternal(inflater, R.layout.lang_shiyi_grambox_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiGramboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiGramboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params apply to the root view.
    return ViewDataBinding.<LangShiyiGramboxLayoutBinding>inflateInternal(inflater, R.layout.lang_shiyi_grambox_layout, null, false, component);
  }

  @NonNull
  public static LangShiyiGramboxLayoutBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from lang_shiyi_grambox_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiGramboxLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from lang_shiyi_grambox_layout.
    return (LangShiyiGramboxLayoutBinding)bind(component, view, R.layout.lang_shiyi_grambox_layout);
  }
}
