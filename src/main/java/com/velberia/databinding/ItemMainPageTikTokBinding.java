/*
 * Binds the item_main_page_tik_tok layout, which holds a bottom spacer view and two included
 * ItemMainPageTikTokContentBinding layouts named left and right. The binding declares no
 * variables, so content is set through the nested bindings. Instances come from the inflate
 * overloads or from bind on an existing root. Each path passes this layout's resource id to
 * ViewDataBinding.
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

public abstract class ItemMainPageTikTokBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSpace;

  /**
   * Binding of the included content layout on one side; its own fields give access to that side's
   * views.
   */
  @NonNull
  public final ItemMainPageTikTokContentBinding left;

  @NonNull
  public final ItemMainPageTikTokContentBinding right;

  protected ItemMainPageTikTokBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSpace, ItemMainPageTikTokContentBinding left,
      ItemMainPageTikTokContentBinding right) {
    // Each included binding is marked as contained right after it is stored, so ViewDataBinding
    // can route that child's rebind requests through this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.left = left;
    setContainedBinding(this.left);
    this.right = right;
    setContainedBinding(this.right);
  }

  /**
   * Uses the default component; root takes the view as a child only when attachToRoot is true.
   */
  @NonNull
  public static ItemMainPageTikTokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageTikTokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageTikTokBinding>inflateInternal(inflater, R.layout.item_main_page_tik_tok, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root has no container layout parameters.
   */
  @NonNull
  public static ItemMainPageTikTokBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageTikTokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageTikTokBinding>inflateInternal(inflater, R.layout.item_main_page_tik_tok, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout and casts the result to this type.
   */
  public static ItemMainPageTikTokBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageTikTokBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMainPageTikTokBinding)bind(component, view, R.layout.item_main_page_tik_tok);
  }
}
