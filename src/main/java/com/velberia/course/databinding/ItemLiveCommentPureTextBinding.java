/*
 * Abstract binding for the live comment plain-text item, carrying an IPureText bean for a concrete
 * subclass to push into the layout. Each inflate and bind overload names
 * R.layout.item_live_comment_pure_text. The shorter overloads substitute DataBindingUtil's default
 * component and then call the deprecated forms that do the work. getBean simply returns the stored
 * field, which stays null until setBean runs.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.R;
import com.velberia.course.livemediaplayer.interfaces.IPureText;

public abstract class ItemLiveCommentPureTextBinding extends ViewDataBinding {
  @Bindable
  protected IPureText mBean;

  /**
   * The layout exposes no view fields to this type, so views are reached only through getRoot.
   */
  protected ItemLiveCommentPureTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Left abstract so the concrete binding controls how the bean is stored and when the views are
   * rewritten; null is allowed.
   */
  public abstract void setBean(@Nullable IPureText bean);

  @Nullable
  public IPureText getBean() {
    return mBean;
  }

  @NonNull
  public static ItemLiveCommentPureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates; with attachToRoot false the view is returned but
    // not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveCommentPureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCommentPureTextBinding>inflateInternal(inflater, R.layout.item_live_comment_pure_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveCommentPureTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: the view gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveCommentPureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the caller must place the returned root in a hierarchy.
    return ViewDataBinding.<ItemLiveCommentPureTextBinding>inflateInternal(inflater, R.layout.item_live_comment_pure_text, null, false, component);
  }

  public static ItemLiveCommentPureTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCommentPureTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of item_live_comment_pure_text.
    return (ItemLiveCommentPureTextBinding)bind(component, view, R.layout.item_live_comment_pure_text);
  }
}
