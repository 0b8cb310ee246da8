package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.layout_item_entry_share_content; each view field is a view with an id in that layout.
 */
public abstract class LayoutItemEntryShareContentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvSpeech;

  @NonNull
  public final TextView tvTrans;

  @NonNull
  public final TextView tvTransCount;

  /**
   * The views arrive already cast, in the order of the layout's id slots. _localFieldCount is how
   * many observable fields the subclass tracks.
   */
  protected LayoutItemEntryShareContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pb, TextView tvSpeech, TextView tvTrans,
      TextView tvTransCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pb = pb;
    this.tvSpeech = tvSpeech;
    this.tvTrans = tvTrans;
    this.tvTransCount = tvTransCount;
  }

  @NonNull
  public static LayoutItemEntryShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemEntryShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With a null root, no parent
    // layout params are applied.
    return ViewDataBinding.<LayoutItemEntryShareContentBinding>inflateInternal(inflater, R.layout.layout_item_entry_share_content, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemEntryShareContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form, but never attached to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemEntryShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a view tree.
    return ViewDataBinding.<LayoutItemEntryShareContentBinding>inflateInternal(inflater, R.layout.layout_item_entry_share_content, null, false, component);
  }

  @NonNull
  public static LayoutItemEntryShareContentBinding bind(@NonNull View view) {
    // The view must be the root of layout_item_entry_share_content, or no binding of this type is
    // found.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemEntryShareContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_item_entry_share_content.
    return (LayoutItemEntryShareContentBinding)bind(component, view, R.layout.layout_item_entry_share_content);
  }
}
