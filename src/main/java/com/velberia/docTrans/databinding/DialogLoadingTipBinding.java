package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.docTrans.view.ProgressView;

/**
 * Binding for R.layout.q8; each view field is a view with an id in that layout.
 */
public abstract class DialogLoadingTipBinding extends ViewDataBinding {
  /**
   * Here pb is a ProgressBar and pb2 is a ProgressView, the reverse of ActivityDocTransBinding.
   */
  @NonNull
  public final TextView btBackLoading;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ProgressView pb2;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * The views come in slot order 1 to 5 and are kept in final fields. The layout has no variables,
   * so there is no setter or getter.
   */
  protected DialogLoadingTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btBackLoading, ProgressBar pb, ProgressView pb2, TextView tvProgress,
      AppCompatTextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBackLoading = btBackLoading;
    this.pb = pb;
    this.pb2 = pb2;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
  }

  @NonNull
  public static DialogLoadingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component. With attachToRoot true, the result is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingTipBinding>inflateInternal(inflater, R.layout.q8, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoadingTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the layout's root are not resolved against a container.
    return ViewDataBinding.<DialogLoadingTipBinding>inflateInternal(inflater, R.layout.q8, null, false, component);
  }

  @NonNull
  public static DialogLoadingTipBinding bind(@NonNull View view) {
    // The view must be the root of an R.layout.q8 inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadingTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from q8.
    return (DialogLoadingTipBinding)bind(component, view, R.layout.q8);
  }
}
