/*
 * Binds layout item_tik_author_no_more_list, which carries no variables and exposes no child
 * views, so callers get only the root view. Its inflate overloads end in
 * ViewDataBinding.inflateInternal and its bind overloads in ViewDataBinding.bind, all with this
 * layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;

public abstract class ItemTikAuthorNoMoreListBinding extends ViewDataBinding {

  /**
   * Takes no views, only the count of observable fields the base class should track.
   */
  protected ItemTikAuthorNoMoreListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemTikAuthorNoMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTikAuthorNoMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root unattached, so the caller must
    // add it.
    return ViewDataBinding.<ItemTikAuthorNoMoreListBinding>inflateInternal(inflater, R.layout.item_tik_author_no_more_list, null, false, component);
  }

  @NonNull
  public static ItemTikAuthorNoMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTikAuthorNoMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot true inserts the inflated view into that parent.
    return ViewDataBinding.<ItemTikAuthorNoMoreListBinding>inflateInternal(inflater, R.layout.item_tik_author_no_more_list, root, attachToRoot, component);
  }

  public static ItemTikAuthorNoMoreListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTikAuthorNoMoreListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_tik_author_no_more_list for the cast to this binding type
    // to hold.
    return (ItemTikAuthorNoMoreListBinding)bind(component, view, R.layout.item_tik_author_no_more_list);
  }
}
