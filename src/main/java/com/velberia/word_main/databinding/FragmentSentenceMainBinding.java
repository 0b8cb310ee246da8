package com.velberia.word_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

/**
 * Binding for R.layout.xv; each view field is a view with an id in that layout.
 */
public abstract class FragmentSentenceMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cbAllSelect;

  @NonNull
  public final LinearLayout dictLayout;

  /**
   * Has the layout's own widget type, so the implementation must cast it to this type.
   */
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final LinearLayout layoutAllSelect;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutDelete;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Has the layout's own widget type, so the implementation must cast it to this type.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvDict;

  @NonNull
  public final TextView tvOrder;

  /**
   * Takes 11 views in the order the implementation passes them. Adding an id to the layout adds a
   * parameter here and a slot there.
   */
  protected FragmentSentenceMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cbAllSelect, LinearLayout dictLayout, ErrorPage errorPage,
      LinearLayout layoutAllSelect, ConstraintLayout layoutBottom, FrameLayout layoutDelete,
      LinearLayout orderLayout, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
      TextView tvDict, TextView tvOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAllSelect = cbAllSelect;
    this.dictLayout = dictLayout;
    this.errorPage = errorPage;
    this.layoutAllSelect = layoutAllSelect;
    this.layoutBottom = layoutBottom;
    this.layoutDelete = layoutDelete;
    this.orderLayout = orderLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvDict = tvDict;
    this.tvOrder = tvOrder;
  }

  @NonNull
  public static FragmentSentenceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSentenceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root.
    return ViewDataBinding.<FragmentSentenceMainBinding>inflateInternal(inflater, R.layout.xv, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSentenceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSentenceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the layout's root are not resolved against a container.
    return ViewDataBinding.<FragmentSentenceMainBinding>inflateInternal(inflater, R.layout.xv, null, false, component);
  }

  @NonNull
  public static FragmentSentenceMainBinding bind(@NonNull View view) {
    // For a view that is already inflated. Each view with an id is found once.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSentenceMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from xv.
    return (FragmentSentenceMainBinding)bind(component, view, R.layout.xv);
  }
}
