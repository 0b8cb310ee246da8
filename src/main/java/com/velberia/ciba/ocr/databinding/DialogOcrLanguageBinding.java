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
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ocr.R;
import com.velberia.comui.SideBar;

/**
 * Binding for R.layout.dialog_ocr_language; each view field is a view with an id in that layout.
 */
public abstract class DialogOcrLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final SideBar ocrSideBar;

  @NonNull
  public final RecyclerView rv;

  /**
   * An included layout, exposed as its own binding rather than a view. Its views are reached
   * through it.
   */
  @NonNull
  public final LayoutOcrDialogTitleBinding titleBar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvHeader;

  /**
   * The subclass casts every argument, including titleBar, which is a binding and not a view.
   */
  protected DialogOcrLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, SideBar ocrSideBar, RecyclerView rv, LayoutOcrDialogTitleBinding titleBar,
      TextView tv, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ocrSideBar = ocrSideBar;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tv = tv;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static DialogOcrLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOcrLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only provides layout params and the returned view has no
    // parent.
    return ViewDataBinding.<DialogOcrLanguageBinding>inflateInternal(inflater, R.layout.dialog_ocr_language, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOcrLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOcrLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller attaches the view and sets its layout params.
    return ViewDataBinding.<DialogOcrLanguageBinding>inflateInternal(inflater, R.layout.dialog_ocr_language, null, false, component);
  }

  @NonNull
  public static DialogOcrLanguageBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_ocr_language.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOcrLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_ocr_language.
    return (DialogOcrLanguageBinding)bind(component, view, R.layout.dialog_ocr_language);
  }
}
