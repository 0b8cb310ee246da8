package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.w3; each view field is a view with an id in that layout.
 */
public abstract class FragmentDocTransBinding extends ViewDataBinding {
  /**
   * Final and set once from the mapped views; it is always the RecyclerView of this inflation of
   * w3.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Only the Impl subclass calls this, passing 0 observed fields and the view found by
   * mapBindings.
   */
  protected FragmentDocTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  /**
   * Inflates w3 with the default component. With attachToRoot false, root supplies only layout
   * params.
   */
  @NonNull
  public static FragmentDocTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocTransBinding>inflateInternal(inflater, R.layout.w3, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout attributes on w3's root element are dropped.
   */
  @NonNull
  public static FragmentDocTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDocTransBinding>inflateInternal(inflater, R.layout.w3, null, false, component);
  }

  @NonNull
  public static FragmentDocTransBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocTransBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from w3.
    return (FragmentDocTransBinding)bind(component, view, R.layout.w3);
  }
}
