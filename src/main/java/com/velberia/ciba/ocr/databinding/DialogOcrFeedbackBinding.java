package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;

/**
 * Binding for R.layout.dialog_ocr_feedback; each view field is a view with an id in that layout.
 */
public abstract class DialogOcrFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOri;

  @NonNull
  public final ImageView ivTrans;

  @NonNull
  public final TextView tvSubmit;

  /**
   * The view arguments come in field order, already cast by the subclass, and are stored as given.
   */
  protected DialogOcrFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, ImageView ivClose, ImageView ivOri, ImageView ivTrans,
      TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.ivClose = ivClose;
    this.ivOri = ivOri;
    this.ivTrans = ivTrans;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static DialogOcrFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOcrFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only sizes the view through its layout params and does not
    // adopt it.
    return ViewDataBinding.<DialogOcrFeedbackBinding>inflateInternal(inflater, R.layout.dialog_ocr_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOcrFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOcrFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the dialog or container that later hosts the view supplies its layout
    // params.
    return ViewDataBinding.<DialogOcrFeedbackBinding>inflateInternal(inflater, R.layout.dialog_ocr_feedback, null, false, component);
  }

  @NonNull
  public static DialogOcrFeedbackBinding bind(@NonNull View view) {
    // Use this for a view that was already inflated from dialog_ocr_feedback.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOcrFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_ocr_feedback.
    return (DialogOcrFeedbackBinding)bind(component, view, R.layout.dialog_ocr_feedback);
  }
}
