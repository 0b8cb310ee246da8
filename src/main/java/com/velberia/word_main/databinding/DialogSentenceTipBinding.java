package com.velberia.word_main.databinding;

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
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.qy; each view field is a view with an id in that layout.
 */
public abstract class DialogSentenceTipBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnConfirm;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The order matches slots 1..4 in the implementation. The fields are final and fixed at
   * construction.
   */
  protected DialogSentenceTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnConfirm, ImageView ivTip, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.ivTip = ivTip;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogSentenceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSentenceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root.
    return ViewDataBinding.<DialogSentenceTipBinding>inflateInternal(inflater, R.layout.qy, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSentenceTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSentenceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the layout's root are not resolved against a container.
    return ViewDataBinding.<DialogSentenceTipBinding>inflateInternal(inflater, R.layout.qy, null, false, component);
  }

  @NonNull
  public static DialogSentenceTipBinding bind(@NonNull View view) {
    // For a view that is already inflated. Views are found by id once.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSentenceTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from qy.
    return (DialogSentenceTipBinding)bind(component, view, R.layout.qy);
  }
}
