package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_glossary_export_history; each view field is a view with an id in that layout.
 */
public abstract class ActivityGlossaryExportHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvTips;

  /**
   * Every view field is final and assigned only here. The subclass supplies the views from its
   * mapped slots.
   */
  protected ActivityGlossaryExportHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorPage errorPage, RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout, TextView tvTips) {
    // _localFieldCount is the number of observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPage = errorPage;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil's default, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityGlossaryExportHistoryBinding>inflateInternal(inflater, R.layout.activity_glossary_export_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container.
    return ViewDataBinding.<ActivityGlossaryExportHistoryBinding>inflateInternal(inflater, R.layout.activity_glossary_export_history, null, false, component);
  }

  @NonNull
  public static ActivityGlossaryExportHistoryBinding bind(@NonNull View view) {
    // The view must already be inflated from this layout. Any other layout fails the cast in the
    // overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlossaryExportHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_glossary_export_history.
    return (ActivityGlossaryExportHistoryBinding)bind(component, view, R.layout.activity_glossary_export_history);
  }
}
