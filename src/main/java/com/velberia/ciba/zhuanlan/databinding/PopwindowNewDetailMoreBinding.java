/*
 * Holds direct references to seven views of the popwindow_new_detail_more layout (three
 * LinearLayouts, two ImageViews and two TextViews) and offers static factories that produce a
 * binding for it. The inflate and bind overloads without a component pass DataBindingUtil's
 * default one to their deprecated twins. Those twins call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.popwindow_new_detail_more. The fields are set once, by the
 * protected constructor, which a concrete subclass calls with views it has already found in the
 * inflated tree.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.zhuanlan.R;

public abstract class PopwindowNewDetailMoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivLike;

  /**
   * Despite its name, this is a child LinearLayout, not the binding's root; the root view is the
   * _root passed to the constructor, which the Impl subclass supplies separately from this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final LinearLayout viewCollect;

  @NonNull
  public final LinearLayout viewLike;

  protected PopwindowNewDetailMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCollect, ImageView ivLike, LinearLayout root, TextView tvCollect, TextView tvLike,
      LinearLayout viewCollect, LinearLayout viewLike) {
    // _localFieldCount tells ViewDataBinding how many observable fields to watch; the Impl
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCollect = ivCollect;
    this.ivLike = ivLike;
    this.root = root;
    this.tvCollect = tvCollect;
    this.tvLike = tvLike;
    this.viewCollect = viewCollect;
    this.viewLike = viewLike;
  }

  @NonNull
  public static PopwindowNewDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null unless a default component has been set,
    // and the next overload accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.popwindow_new_detail_more, viewGroup, attachToViewGroupRoot) 
   */
  @Deprecated
  @NonNull
  public static PopwindowNewDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<PopwindowNewDetailMoreBinding>inflateInternal(inflater, R.layout.popwindow_new_detail_more, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowNewDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.popwindow_new_detail_more)
   */
  @Deprecated
  @NonNull
  public static PopwindowNewDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view carries no parent layout parameters until the
    // caller adds it to a container.
    return ViewDataBinding.<PopwindowNewDetailMoreBinding>inflateInternal(inflater, R.layout.popwindow_new_detail_more, null, false, component);
  }

  @NonNull
  public static PopwindowNewDetailMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static PopwindowNewDetailMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, because ViewDataBinding.bind looks up the binding for
    // R.layout.popwindow_new_detail_more and the cast relies on that match.
    return (PopwindowNewDetailMoreBinding)bind(component, view, R.layout.popwindow_new_detail_more);
  }
}
