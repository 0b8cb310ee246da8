/*
 * Wraps the item_live_comment_pure_text layout as a ViewDataBinding whose single bindable variable
 * is an IPureText. Callers get an instance from one of the inflate overloads, or from bind on a
 * view already built from that layout, then pass data with setBean and read it back with getBean.
 * Each non-deprecated factory calls a deprecated sibling with
 * DataBindingUtil.getDefaultComponent(), so every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.livemediaplayer.interfaces.IPureText;

public abstract class ItemLiveCommentPureTextBinding extends ViewDataBinding {
  @Bindable
  protected IPureText mBean;

  protected ItemLiveCommentPureTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setBean(@Nullable IPureText bean);

  @Nullable
  public IPureText getBean() {
    return mBean;
  }

  @NonNull
  public static ItemLiveCommentPureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCommentPureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it lends its layout parameters; only attachToRoot true also adds the
    // inflated view to it.
    return ViewDataBinding.<ItemLiveCommentPureTextBinding>inflateInternal(inflater, R.layout.item_live_comment_pure_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveCommentPureTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCommentPureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCommentPureTextBinding>inflateInternal(inflater, R.layout.item_live_comment_pure_text, null, false, component);
  }

  public static ItemLiveCommentPureTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCommentPureTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveCommentPureTextBinding)bind(component, view, R.layout.item_live_comment_pure_text);
  }
}
