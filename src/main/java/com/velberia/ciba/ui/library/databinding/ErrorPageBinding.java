package com.velberia.ciba.ui.library.databinding;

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
 * Binding for R.layout.error_page; each view field is a view with an id in that layout.
 */
public abstract class ErrorPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRefresh;

  /**
   * ivImage is an ImageView, and its slot is cast to that type.
   */
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvMessage;

  /**
   * btnRefresh, ivImage and tvMessage follow slots 1 to 3 in the implementing class. Reordering
   * them breaks the casts.
   */
  protected ErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRefresh, ImageView ivImage, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
    this.ivImage = ivImage;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ErrorPageBinding>inflateInternal(inflater, R.layout.error_page, root, attachToRoot, component);
  }

  @NonNull
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller must add the view and supply its layout params.
    return ViewDataBinding.<ErrorPageBinding>inflateInternal(inflater, R.layout.error_page, null, false, component);
  }

  @NonNull
  public static ErrorPageBinding bind(@NonNull View view) {
    // The view must be the root inflated from error_page.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from error_page.
    return (ErrorPageBinding)bind(component, view, R.layout.error_page);
  }
}
