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
 * Binding for R.layout.item_ocr_lan_header; each view field is a view with an id in that layout.
 */
public abstract class ItemOcrLanHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvHeader;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments must follow the slot
   * order used in ItemOcrLanHeaderBindingImpl.
   */
  protected ItemOcrLanHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tv, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tv = tv;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static ItemOcrLanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrLanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation, attaching to root and creating the binding all happen inside inflateInternal for
    // item_ocr_lan_header.
    return ViewDataBinding.<ItemOcrLanHeaderBinding>inflateInternal(inflater, R.layout.item_ocr_lan_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOcrLanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrLanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a container.
    return ViewDataBinding.<ItemOcrLanHeaderBinding>inflateInternal(inflater, R.layout.item_ocr_lan_header, null, false, component);
  }

  @NonNull
  public static ItemOcrLanHeaderBinding bind(@NonNull View view) {
    // Does not inflate. It returns the binding for an existing view from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrLanHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_ocr_lan_header.
    return (ItemOcrLanHeaderBinding)bind(component, view, R.layout.item_ocr_lan_header);
  }
}
