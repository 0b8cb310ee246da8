package com.velberia.intelligentWriting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

/**
 * Binding for R.layout.wj; each view field is a view with an id in that layout.
 */
public abstract class FragmentListBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never changes.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * vRoot is a view whose id is vRoot inside wj, not the binding's root; getRoot() returns the
   * root.
   */
  @NonNull
  public final View vRoot;

  /**
   * The view arguments come in the order of the slots in FragmentListBindingImpl; reordering one
   * side without the other hands views to the wrong fields.
   */
  protected FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, AppCompatImageView ivEmpty, RecyclerView rv,
      SmartRefreshLayout smartRefreshLayout, TextView tvContent, AppCompatTextView tvEmpty,
      TextView tvTitle, View vRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivEmpty = ivEmpty;
    this.rv = rv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvContent = tvContent;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.vRoot = vRoot;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component, since the overload taking one is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated views are added to root, but the returned binding still
    // belongs to the root of wj.
    return ViewDataBinding.<FragmentListBinding>inflateInternal(inflater, R.layout.wj, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root of wj gets no layout parameters from one.
    return ViewDataBinding.<FragmentListBinding>inflateInternal(inflater, R.layout.wj, null, false, component);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View view) {
    // The view must be the root of a wj layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from wj.
    return (FragmentListBinding)bind(component, view, R.layout.wj);
  }
}
