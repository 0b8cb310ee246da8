package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ocr.ocrText.OcrTextViewModel;

/**
 * Binding for R.layout.activity_ocr_text; each view field is a view with an id in that layout.
 */
public abstract class ActivityOcrTextBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor, in its parameter order.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFullTextCompare;

  @NonNull
  public final TextView tvSegmentCompare;

  /**
   * Holds the last value passed to setVm. It may be null, and getVm returns it unchanged.
   */
  @Bindable
  protected OcrTextViewModel mVm;

  /**
   * The concrete binding passes 0 for _localFieldCount, because this layout observes no fields.
   */
  protected ActivityOcrTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvFullTextCompare, TextView tvSegmentCompare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvFullTextCompare = tvFullTextCompare;
    this.tvSegmentCompare = tvSegmentCompare;
  }

  /**
   * The concrete binding stores vm, marks it dirty and schedules a rebind.
   */
  public abstract void setVm(@Nullable OcrTextViewModel vm);

  @Nullable
  public OcrTextViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityOcrTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOcrTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must be activity_ocr_text, or the returned binding would not be this
    // type.
    return ViewDataBinding.<ActivityOcrTextBinding>inflateInternal(inflater, R.layout.activity_ocr_text, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOcrTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOcrTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOcrTextBinding>inflateInternal(inflater, R.layout.activity_ocr_text, null, false, component);
  }

  @NonNull
  public static ActivityOcrTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOcrTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_ocr_text.
    return (ActivityOcrTextBinding)bind(component, view, R.layout.activity_ocr_text);
  }
}
