package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.vg; each view field is a view with an id in that layout.
 */
public abstract class FragmentAiDialogTopicBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the casts in FragmentAiDialogTopicBindingImpl. tvDes and tvTitle are
   * both TextView, so swapping them compiles but binds the wrong view.
   */
  protected FragmentAiDialogTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, TextView tvDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component. With attachToRoot false, a non-null root only supplies layout
   * params for the inflated view.
   */
  @NonNull
  public static FragmentAiDialogTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiDialogTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAiDialogTopicBinding>inflateInternal(inflater, R.layout.vg, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the layout root are not applied until the view is
   * added to one.
   */
  @NonNull
  public static FragmentAiDialogTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiDialogTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAiDialogTopicBinding>inflateInternal(inflater, R.layout.vg, null, false, component);
  }

  @NonNull
  public static FragmentAiDialogTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiDialogTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from vg.
    return (FragmentAiDialogTopicBinding)bind(component, view, R.layout.vg);
  }
}
