/*
 * Binds the item_main_index_block_view_more_layout layout to a single boolean, isViewMore, and
 * exposes its btnViewMore text view. Instances come from the inflate overloads, which build that
 * layout, or from bind, which wraps a view already built from it. The overloads without a
 * component argument forward to the deprecated ones using DataBindingUtil's default component. The
 * flag is written through the abstract setIsViewMore and read back unchanged with getIsViewMore.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemMainIndexBlockViewMoreLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnViewMore;

  /**
   * A primitive, so it starts as false until a value is written, and getIsViewMore never returns
   * null.
   */
  @Bindable
  protected boolean mIsViewMore;

  protected ItemMainIndexBlockViewMoreLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnViewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewMore = btnViewMore;
  }

  /**
   * Left abstract so the concrete binding decides how the flag affects btnViewMore or other parts
   * of the layout.
   */
  public abstract void setIsViewMore(boolean isViewMore);

  public boolean getIsViewMore() {
    return mIsViewMore;
  }

  @NonNull
  public static ItemMainIndexBlockViewMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexBlockViewMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource through the given inflater and returns the
    // binding typed by the explicit type argument.
    return ViewDataBinding.<ItemMainIndexBlockViewMoreLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_block_view_more_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexBlockViewMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexBlockViewMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexBlockViewMoreLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_block_view_more_layout, null, false, component);
  }

  public static ItemMainIndexBlockViewMoreLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexBlockViewMoreLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Use only with a view whose layout is item_main_index_block_view_more_layout, because the id
    // passed here selects the binding that is built.
    return (ItemMainIndexBlockViewMoreLayoutBinding)bind(component, view, R.layout.item_main_index_block_view_more_layout);
  }
}
