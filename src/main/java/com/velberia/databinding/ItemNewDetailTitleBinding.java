/*
 * Gives typed access to the tvTitle TextView of the item_new_detail_title layout and creates
 * bindings for it, either by inflation or by binding an already inflated view. Factory calls
 * without a component supply DataBindingUtil's default component. They then reach ViewDataBinding
 * through the deprecated overloads, which carry R.layout.item_new_detail_title.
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

public abstract class ItemNewDetailTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * tvTitle is final and set here once; the component, root and local field count are passed to
   * the base class untouched.
   */
  protected ItemNewDetailTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemNewDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when non-null, supplies layout params; attachToRoot decides whether the view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewDetailTitleBinding>inflateInternal(inflater, R.layout.item_new_detail_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view is returned detached and must be added to a
    // layout by the caller.
    return ViewDataBinding.<ItemNewDetailTitleBinding>inflateInternal(inflater, R.layout.item_new_detail_title, null, false, component);
  }

  public static ItemNewDetailTitleBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of item_new_detail_title.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewDetailTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNewDetailTitleBinding)bind(component, view, R.layout.item_new_detail_title);
  }
}
