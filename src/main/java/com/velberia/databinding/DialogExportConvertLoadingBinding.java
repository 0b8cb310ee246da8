/*
 * Binds the export-conversion loading layout, whose only named view is a progress image. Its
 * static inflate methods create the binding through ViewDataBinding.inflateInternal.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogExportConvertLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView progress;

  protected DialogExportConvertLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  /**
   * Supplies DataBindingUtil's default component, so callers can use this three-argument form
   * instead of the deprecated four-argument overload.
   */
  @NonNull
  public static DialogExportConvertLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static DialogExportConvertLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout pq. A non-null root supplies layout parameters, and the inflated tree is
    // added to it only when attachToRoot is true.
    return ViewDataBinding.<DialogExportConvertLoadingBinding>inflateInternal(inflater, R.layout.pq, root, attachToRoot, component);
  }
}
