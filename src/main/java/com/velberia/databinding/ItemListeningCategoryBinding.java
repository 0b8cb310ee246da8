/*
 * Gives typed access to the one tag text view of the item_listening_category layout. Callers
 * inflate the layout or wrap an existing view through the static methods, which pass this layout's
 * id to ViewDataBinding so that it builds the concrete subclass. That subclass passes the view to
 * the protected constructor, and with no variable declared, callers set the text directly on
 * tvListeningCategoryTag.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemListeningCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvListeningCategoryTag;

  /**
   * The view is kept in a final field, so it cannot be swapped after construction.
   */
  protected ItemListeningCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvListeningCategoryTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvListeningCategoryTag = tvListeningCategoryTag;
  }

  /**
   * Delegates with DataBindingUtil's default component; with attachToRoot false, root only lends
   * layout parameters and the caller attaches the view.
   */
  @NonNull
  public static ItemListeningCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListeningCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListeningCategoryBinding>inflateInternal(inflater, R.layout.item_listening_category, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no container layout parameters until it is
   * added.
   */
  @NonNull
  public static ItemListeningCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListeningCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListeningCategoryBinding>inflateInternal(inflater, R.layout.item_listening_category, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, for example a recycled list item, without inflating
   * again.
   */
  public static ItemListeningCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of item_listening_category, because this layout id
   * decides which binding class is created.
   */
  @Deprecated
  public static ItemListeningCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemListeningCategoryBinding)bind(component, view, R.layout.item_listening_category);
  }
}
