/*
 * Gives typed access to the two views of the layout_fill_in_the_blanks layout, an EditText and a
 * TextView. It offers static factories for getting an instance. The inflate overloads build that
 * layout through ViewDataBinding.inflateInternal, optionally under a parent, and the bind
 * overloads wrap a tree that already exists. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent(). The views found by a concrete subclass are stored in
 * final fields by the constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutFillInTheBlanksBinding extends ViewDataBinding {
  @NonNull
  public final EditText et;

  @NonNull
  public final TextView tv;

  protected LayoutFillInTheBlanksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText et, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.et = et;
    this.tv = tv;
  }

  @NonNull
  public static LayoutFillInTheBlanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFillInTheBlanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot true the inflated tree is added under root, otherwise
    // root only shapes the layout parameters.
    return ViewDataBinding.<LayoutFillInTheBlanksBinding>inflateInternal(inflater, R.layout.layout_fill_in_the_blanks, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFillInTheBlanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFillInTheBlanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<LayoutFillInTheBlanksBinding>inflateInternal(inflater, R.layout.layout_fill_in_the_blanks, null, false, component);
  }

  public static LayoutFillInTheBlanksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFillInTheBlanksBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id to choose the binding class for the view and casts the outcome to this
    // type.
    return (LayoutFillInTheBlanksBinding)bind(component, view, R.layout.layout_fill_in_the_blanks);
  }
}
