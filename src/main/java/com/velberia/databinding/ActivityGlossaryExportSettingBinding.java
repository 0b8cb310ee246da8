package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.activity_glossary_export_setting; each view field is a view with an id in that layout.
 */
public abstract class ActivityGlossaryExportSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnExport;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView tvLayoutDouble;

  @NonNull
  public final TextView tvLayoutSingle;

  @NonNull
  public final TextView tvTimeReverse;

  @NonNull
  public final TextView tvTimeSequence;

  @NonNull
  public final TextView tvWordReverse;

  @NonNull
  public final TextView tvWordSequence;

  /**
   * The parameters come in the order the subclass passes slots 1 to 8. Six of them are TextViews,
   * so swapping two of those still compiles but binds the wrong views.
   */
  protected ActivityGlossaryExportSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnExport, ImageView imagePreview, TextView tvLayoutDouble,
      TextView tvLayoutSingle, TextView tvTimeReverse, TextView tvTimeSequence,
      TextView tvWordReverse, TextView tvWordSequence) {
    // The local field count goes to the superclass. It sets how many observable fields can be
    // tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExport = btnExport;
    this.imagePreview = imagePreview;
    this.tvLayoutDouble = tvLayoutDouble;
    this.tvLayoutSingle = tvLayoutSingle;
    this.tvTimeReverse = tvTimeReverse;
    this.tvTimeSequence = tvTimeSequence;
    this.tvWordReverse = tvWordReverse;
    this.tvWordSequence = tvWordSequence;
  }

  @NonNull
  public static ActivityGlossaryExportSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlossaryExportSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ActivityGlossaryExportSettingBinding>inflateInternal(inflater, R.layout.activity_glossary_export_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGlossaryExportSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so no container layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlossaryExportSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGlossaryExportSettingBinding>inflateInternal(inflater, R.layout.activity_glossary_export_setting, null, false, component);
  }

  @NonNull
  public static ActivityGlossaryExportSettingBinding bind(@NonNull View view) {
    // The view must already come from activity_glossary_export_setting, or the cast in the
    // overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlossaryExportSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_glossary_export_setting.
    return (ActivityGlossaryExportSettingBinding)bind(component, view, R.layout.activity_glossary_export_setting);
  }
}
