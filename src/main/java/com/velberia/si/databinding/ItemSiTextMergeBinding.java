package com.velberia.si.databinding;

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
 * Binding for R.layout.a9x; each view field is a view with an id in that layout.
 */
public abstract class ItemSiTextMergeBinding extends ViewDataBinding {
  /**
   * Both fields are set once in the constructor. The layout needs TextViews with these ids, or the
   * subclass cast fails.
   */
  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvTop;

  /**
   * No variables are declared for this layout, so only view references exist. The subclass passes
   * 0 for _localFieldCount.
   */
  protected ItemSiTextMergeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBottom, TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBottom = tvBottom;
    this.tvTop = tvTop;
  }

  @NonNull
  public static ItemSiTextMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiTextMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given and attachToRoot is false, root only supplies layout parameters and the
    // view is not added.
    return ViewDataBinding.<ItemSiTextMergeBinding>inflateInternal(inflater, R.layout.a9x, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSiTextMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiTextMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view stays detached.
    return ViewDataBinding.<ItemSiTextMergeBinding>inflateInternal(inflater, R.layout.a9x, null, false, component);
  }

  @NonNull
  public static ItemSiTextMergeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiTextMergeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a9x.
    return (ItemSiTextMergeBinding)bind(component, view, R.layout.a9x);
  }
}
