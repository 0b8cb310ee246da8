/*
 * Exposes the single LinearLayout of the new_translate_lj_select_group layout as a non-null final
 * field, and offers the static inflate and bind entry points for that layout. The overloads that
 * omit a component fill in DataBindingUtil.getDefaultComponent() and delegate. Inflation therefore
 * always goes through ViewDataBinding.inflateInternal, and attachment through
 * ViewDataBinding.bind, with R.layout.new_translate_lj_select_group.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class NewTranslateLjSelectGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout selectLl;

  /**
   * The component, the root and the local field count pass straight to ViewDataBinding, and
   * selectLl is then stored as given.
   */
  protected NewTranslateLjSelectGroupBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, LinearLayout selectLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectLl = selectLl;
  }

  @NonNull
  public static NewTranslateLjSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewTranslateLjSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewTranslateLjSelectGroupBinding>inflateInternal(inflater, R.layout.new_translate_lj_select_group, root, attachToRoot, component);
  }

  @NonNull
  public static NewTranslateLjSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then inflates detached with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewTranslateLjSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the layout is inflated detached, and the layout
    // params of its XML root are not resolved against any parent.
    return ViewDataBinding.<NewTranslateLjSelectGroupBinding>inflateInternal(inflater, R.layout.new_translate_lj_select_group, null, false, component);
  }

  public static NewTranslateLjSelectGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewTranslateLjSelectGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a new_translate_lj_select_group layout, because the general
    // bind result is cast to this type.
    return (NewTranslateLjSelectGroupBinding)bind(component, view, R.layout.new_translate_lj_select_group);
  }
}
