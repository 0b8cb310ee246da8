/*
 * Wraps the layout_fragment_glossary_card_browser layout and exposes its single
 * DiscreteScrollView, from the discretescrollview library, as recyclerView. Static factories
 * create or attach the binding. The inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already inflated.
 * Overloads that omit the component use DataBindingUtil.getDefaultComponent(). recyclerView is
 * final, so it is set once by the constructor from the view a subclass located.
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
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class LayoutFragmentGlossaryCardBrowserBinding extends ViewDataBinding {
  @NonNull
  public final DiscreteScrollView recyclerView;

  protected LayoutFragmentGlossaryCardBrowserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DiscreteScrollView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field keeps the name recyclerView although its type is DiscreteScrollView.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LayoutFragmentGlossaryCardBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFragmentGlossaryCardBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added under root, which may be null; the result is cast
    // to this type.
    return ViewDataBinding.<LayoutFragmentGlossaryCardBrowserBinding>inflateInternal(inflater, R.layout.layout_fragment_glossary_card_browser, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFragmentGlossaryCardBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFragmentGlossaryCardBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds the returned root to a
    // container.
    return ViewDataBinding.<LayoutFragmentGlossaryCardBrowserBinding>inflateInternal(inflater, R.layout.layout_fragment_glossary_card_browser, null, false, component);
  }

  public static LayoutFragmentGlossaryCardBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFragmentGlossaryCardBrowserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks which binding class wraps the view, and the outcome is cast to this
    // type.
    return (LayoutFragmentGlossaryCardBrowserBinding)bind(component, view, R.layout.layout_fragment_glossary_card_browser);
  }
}
