package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a33; each view field is a view with an id in that layout.
 */
public abstract class ItemDocHistoryBinding extends ViewDataBinding {
  /**
   * The same binding is reached through ItemDocHistoryDelBinding.layoutDocItem when a34 includes
   * a33.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTo;

  /**
   * Parameter order must match the slots in ItemDocHistoryBindingImpl, cl 1 through tvTo 7.
   * Swapping two TextViews would still compile but bind the wrong views.
   */
  protected ItemDocHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl, ImageView ivEnd, ImageView ivHead, TextView tvDec, TextView tvFrom,
      TextView tvName, TextView tvTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.ivEnd = ivEnd;
    this.ivHead = ivHead;
    this.tvDec = tvDec;
    this.tvFrom = tvFrom;
    this.tvName = tvName;
    this.tvTo = tvTo;
  }

  /**
   * Inflates a33 with the default component. With attachToRoot false, root supplies only layout
   * params.
   */
  @NonNull
  public static ItemDocHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDocHistoryBinding>inflateInternal(inflater, R.layout.a33, root, attachToRoot, component);
  }

  /**
   * With no parent, layout attributes on a33's root element are not applied.
   */
  @NonNull
  public static ItemDocHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDocHistoryBinding>inflateInternal(inflater, R.layout.a33, null, false, component);
  }

  @NonNull
  public static ItemDocHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a33.
    return (ItemDocHistoryBinding)bind(component, view, R.layout.a33);
  }
}
