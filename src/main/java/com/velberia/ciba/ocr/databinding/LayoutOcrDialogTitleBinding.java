package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;

/**
 * Binding for R.layout.layout_ocr_dialog_title; each view field is a view with an id in that layout.
 */
public abstract class LayoutOcrDialogTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments must come in the order
   * ivClose, tvTitle.
   */
  protected LayoutOcrDialogTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutOcrDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOcrDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation, attaching to root and creating the binding all happen inside inflateInternal for
    // layout_ocr_dialog_title.
    return ViewDataBinding.<LayoutOcrDialogTitleBinding>inflateInternal(inflater, R.layout.layout_ocr_dialog_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOcrDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOcrDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a container.
    return ViewDataBinding.<LayoutOcrDialogTitleBinding>inflateInternal(inflater, R.layout.layout_ocr_dialog_title, null, false, component);
  }

  @NonNull
  public static LayoutOcrDialogTitleBinding bind(@NonNull View view) {
    // Does not inflate. It returns the binding for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOcrDialogTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_ocr_dialog_title.
    return (LayoutOcrDialogTitleBinding)bind(component, view, R.layout.layout_ocr_dialog_title);
  }
}
