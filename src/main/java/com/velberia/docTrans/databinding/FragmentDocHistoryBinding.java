package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.w1; each view field is a view with an id in that layout.
 */
public abstract class FragmentDocHistoryBinding extends ViewDataBinding {
  /**
   * Final and set once from the views mapBindings found, so ivEmpty, rv and tvEmpty always belong
   * to this binding's own inflation of w1.
   */
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvEmpty;

  /**
   * Only the Impl subclass calls this. _localFieldCount is the number of observed fields, and it
   * passes 0.
   */
  protected FragmentDocHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivEmpty, RecyclerView rv, AppCompatTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.rv = rv;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Inflates w1 with the default binding component. With attachToRoot false, root only supplies
   * layout params and the new view is not added to it.
   */
  @NonNull
  public static FragmentDocHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocHistoryBinding>inflateInternal(inflater, R.layout.w1, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout params declared on w1's root element are not applied.
   */
  @NonNull
  public static FragmentDocHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDocHistoryBinding>inflateInternal(inflater, R.layout.w1, null, false, component);
  }

  @NonNull
  public static FragmentDocHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from w1.
    return (FragmentDocHistoryBinding)bind(component, view, R.layout.w1);
  }
}
