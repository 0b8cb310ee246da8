package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.proofread.view.SlideDeleteHorizontalScrollView;

/**
 * Binding for R.layout.a34; each view field is a view with an id in that layout.
 */
public abstract class ItemDocHistoryDelBinding extends ViewDataBinding {
  @NonNull
  public final TextView btDelete;

  /**
   * This is the included a33 row's own binding, not a View. Invalidation, pending state and
   * lifecycle owner are forwarded to it by the Impl.
   */
  @NonNull
  public final ItemDocHistoryBinding layoutDocItem;

  /**
   * Final and set once from the mapped views, like btDelete.
   */
  @NonNull
  public final SlideDeleteHorizontalScrollView slideDelete;

  /**
   * Only the Impl subclass calls this. layoutDocItem must already be the include's binding.
   */
  protected ItemDocHistoryDelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btDelete, ItemDocHistoryBinding layoutDocItem,
      SlideDeleteHorizontalScrollView slideDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDelete = btDelete;
    this.layoutDocItem = layoutDocItem;
    this.slideDelete = slideDelete;
  }

  /**
   * Inflates a34 together with its included a33 using the default component.
   */
  @NonNull
  public static ItemDocHistoryDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocHistoryDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDocHistoryDelBinding>inflateInternal(inflater, R.layout.a34, root, attachToRoot, component);
  }

  /**
   * With no parent, layout attributes on a34's root element are not applied.
   */
  @NonNull
  public static ItemDocHistoryDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocHistoryDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDocHistoryDelBinding>inflateInternal(inflater, R.layout.a34, null, false, component);
  }

  @NonNull
  public static ItemDocHistoryDelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocHistoryDelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a34.
    return (ItemDocHistoryDelBinding)bind(component, view, R.layout.a34);
  }
}
