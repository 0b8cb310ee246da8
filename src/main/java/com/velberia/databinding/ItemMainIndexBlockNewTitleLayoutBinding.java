/*
 * Binds the item_main_index_block_new_title_layout layout to a MainIndexBlockTitleBean and exposes
 * its lookallTv text view. An instance comes from an inflate overload, which builds that layout
 * and returns its binding, or from bind, which wraps a view already built from that layout. Each
 * overload without a component argument fills in DataBindingUtil's default component and forwards
 * to its deprecated counterpart. The bean goes in through the abstract setBean and is read back
 * with getBean.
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
import com.velberia.main_v11.bean.MainIndexBlockTitleBean;

public abstract class ItemMainIndexBlockNewTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView lookallTv;

  @Bindable
  protected MainIndexBlockTitleBean mBean;

  /**
   * _localFieldCount goes to the base class, which sizes its table of observed fields from it.
   * lookallTv arrives already looked up from the inflated tree.
   */
  protected ItemMainIndexBlockNewTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView lookallTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lookallTv = lookallTv;
  }

  public abstract void setBean(@Nullable MainIndexBlockTitleBean bean);

  @Nullable
  public MainIndexBlockTitleBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemMainIndexBlockNewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but with the app-wide default component, so callers do not
    // have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexBlockNewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexBlockNewTitleLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_block_new_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexBlockNewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexBlockNewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexBlockNewTitleLayoutBinding>inflateInternal(inflater, R.layout.item_main_index_block_new_title_layout, null, false, component);
  }

  public static ItemMainIndexBlockNewTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexBlockNewTitleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding. The layout id
    // tells it which binding class the view maps to.
    return (ItemMainIndexBlockNewTitleLayoutBinding)bind(component, view, R.layout.item_main_index_block_new_title_layout);
  }
}
