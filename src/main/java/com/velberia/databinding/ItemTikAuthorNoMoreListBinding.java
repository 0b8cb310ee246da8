/*
 * Abstract binding for the item_tik_author_no_more_list layout, which exposes no view fields and
 * no variables, only the root kept by ViewDataBinding. Its inflate overloads pass the layout id to
 * ViewDataBinding.inflateInternal, filling in the default binding component when the caller gives
 * none. bind attaches a binding to a view already inflated from that layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemTikAuthorNoMoreListBinding extends ViewDataBinding {
  protected ItemTikAuthorNoMoreListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The local field count is passed through unchanged; the concrete subclass shown supplies
    // zero.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemTikAuthorNoMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTikAuthorNoMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTikAuthorNoMoreListBinding>inflateInternal(inflater, R.layout.item_tik_author_no_more_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTikAuthorNoMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTikAuthorNoMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ItemTikAuthorNoMoreListBinding>inflateInternal(inflater, R.layout.item_tik_author_no_more_list, null, false, component);
  }

  public static ItemTikAuthorNoMoreListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTikAuthorNoMoreListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result, which is typed as ViewDataBinding, back to this class.
    return (ItemTikAuthorNoMoreListBinding)bind(component, view, R.layout.item_tik_author_no_more_list);
  }
}
