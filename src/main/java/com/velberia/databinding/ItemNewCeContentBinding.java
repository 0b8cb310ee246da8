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
 * Binding for R.layout.item_new_ce_content; each view field is a view with an id in that layout.
 */
public abstract class ItemNewCeContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llExplainContent;

  /**
   * Views are assigned once in the constructor and never replaced.
   */
  @NonNull
  public final TextView tvPart;

  protected ItemNewCeContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llExplainContent, TextView tvPart) {
    // The concrete binding passes 0 for _localFieldCount because the layout has no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.llExplainContent = llExplainContent;
    this.tvPart = tvPart;
  }

  @NonNull
  public static ItemNewCeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil; the deprecated overload below does
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root at once; false leaves that to the caller.
    return ViewDataBinding.<ItemNewCeContentBinding>inflateInternal(inflater, R.layout.item_new_ce_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewCeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back unattached and root layout_*
    // attributes are ignored.
    return ViewDataBinding.<ItemNewCeContentBinding>inflateInternal(inflater, R.layout.item_new_ce_content, null, false, component);
  }

  @NonNull
  public static ItemNewCeContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_new_ce_content.
    return (ItemNewCeContentBinding)bind(component, view, R.layout.item_new_ce_content);
  }
}
