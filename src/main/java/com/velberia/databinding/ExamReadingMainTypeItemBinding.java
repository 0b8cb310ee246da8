/*
 * Abstract binding for exam_reading_main_type_item. It exposes a single LinearLayout named content
 * and declares no variables. The overloads without a component forward DataBindingUtil's default
 * component to the deprecated ones, which either inflate the layout or wrap a view already
 * inflated from it.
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

public abstract class ExamReadingMainTypeItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  /**
   * The subclass passes its observable field count and the content view it found in the inflated
   * tree.
   */
  protected ExamReadingMainTypeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ExamReadingMainTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExamReadingMainTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ExamReadingMainTypeItemBinding>inflateInternal(inflater, R.layout.exam_reading_main_type_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExamReadingMainTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExamReadingMainTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller adds the root itself.
    return ViewDataBinding.<ExamReadingMainTypeItemBinding>inflateInternal(inflater, R.layout.exam_reading_main_type_item, null, false, component);
  }

  @NonNull
  public static ExamReadingMainTypeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExamReadingMainTypeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an exam_reading_main_type_item layout.
    return (ExamReadingMainTypeItemBinding)bind(component, view, R.layout.exam_reading_main_type_item);
  }
}
