/*
 * Gives typed access to the single LinearLayout of the lang_shiyi_example_item_grou layout. It
 * also supplies static factories that inflate that layout or attach to a view already inflated
 * from it. The factories end in ViewDataBinding.inflateInternal or the inherited bind(component,
 * view, layoutId), and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The one field is set once through the protected
 * constructor.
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

public abstract class LangShiyiExampleItemGrouBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout langShiyiGramGroupLl;

  protected LangShiyiExampleItemGrouBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout langShiyiGramGroupLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.langShiyiGramGroupLl = langShiyiGramGroupLl;
  }

  @NonNull
  public static LangShiyiExampleItemGrouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null, which leaves the layout unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiExampleItemGrouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LangShiyiExampleItemGrouBinding>inflateInternal(inflater, R.layout.lang_shiyi_example_item_grou, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiExampleItemGrouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiExampleItemGrouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the layout detached and without parent layout parameters.
    return ViewDataBinding.<LangShiyiExampleItemGrouBinding>inflateInternal(inflater, R.layout.lang_shiyi_example_item_grou, null, false, component);
  }

  @NonNull
  public static LangShiyiExampleItemGrouBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiExampleItemGrouBinding bind(@NonNull View view, @Nullable Object component) {
    return (LangShiyiExampleItemGrouBinding)bind(component, view, R.layout.lang_shiyi_example_item_grou);
  }
}
