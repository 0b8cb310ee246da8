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
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.am0; each view field is a view with an id in that layout.
 */
public abstract class PopSentenceDictBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  /**
   * Non-null only while am0 keeps a view with this id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvText;

  /**
   * The subclass passes views in slot order, and they stay fixed for the binding's lifetime.
   * _localFieldCount is how many observable fields it tracks.
   */
  protected PopSentenceDictBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, RecyclerView recyclerView, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.recyclerView = recyclerView;
    this.tvText = tvText;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated root is added to
   * root.
   */
  @NonNull
  public static PopSentenceDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSentenceDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopSentenceDictBinding>inflateInternal(inflater, R.layout.am0, root, attachToRoot, component);
  }

  /**
   * With no parent the view stays unattached, and its root layout params are not resolved against
   * a container.
   */
  @NonNull
  public static PopSentenceDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSentenceDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopSentenceDictBinding>inflateInternal(inflater, R.layout.am0, null, false, component);
  }

  /**
   * view must already be the root of an am0 inflation. Its views are mapped in place, not inflated
   * again.
   */
  @NonNull
  public static PopSentenceDictBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSentenceDictBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from am0.
    return (PopSentenceDictBinding)bind(component, view, R.layout.am0);
  }
}
