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
 * Binding for R.layout.item_glossary_export_history; each view field is a view with an id in that layout.
 */
public abstract class ItemGlossaryExportHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCopyLink;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvTime;

  /**
   * The subclass passes the views already cast; the three TextViews share one type, so a swap in
   * argument order would still compile.
   */
  protected ItemGlossaryExportHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCopyLink, TextView tvBookName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopyLink = btnCopyLink;
    this.tvBookName = tvBookName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this call behaves like the four-argument overload
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ItemGlossaryExportHistoryBinding>inflateInternal(inflater, R.layout.item_glossary_export_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and is not attached.
    return ViewDataBinding.<ItemGlossaryExportHistoryBinding>inflateInternal(inflater, R.layout.item_glossary_export_history, null, false, component);
  }

  @NonNull
  public static ItemGlossaryExportHistoryBinding bind(@NonNull View view) {
    // The view must come from item_glossary_export_history.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlossaryExportHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_glossary_export_history.
    return (ItemGlossaryExportHistoryBinding)bind(component, view, R.layout.item_glossary_export_history);
  }
}
