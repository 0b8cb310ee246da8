/*
 * View binding for an analysis-content list item whose layout root is itself the
 * AppCompatTextView. bind casts the root and stores the same object as both the root and the text
 * view. inflate never attaches during inflation; when attachToParent is true it adds the root to
 * the parent, which must then be non-null.
 */
package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

public final class ItemDialogReadDetailAnalysisContentLayoutBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDialogAnalysisContent;

  private ItemDialogReadDetailAnalysisContentLayoutBinding(
      @NonNull AppCompatTextView rootView, @NonNull AppCompatTextView tvDialogAnalysisContent) {
    this.rootView = rootView;
    this.tvDialogAnalysisContent = tvDialogAnalysisContent;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogReadDetailAnalysisContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a30, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogReadDetailAnalysisContentLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a binding from being built around a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    AppCompatTextView tvDialogAnalysisContent = (AppCompatTextView) rootView;

    return new ItemDialogReadDetailAnalysisContentLayoutBinding((AppCompatTextView) rootView,
        tvDialogAnalysisContent);
  }
}
