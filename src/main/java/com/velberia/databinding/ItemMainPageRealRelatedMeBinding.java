/*
 * Gives typed access to the views of the item_main_page_real_related_me layout: the six views, dot
 * through tvWord, each held in a final field. An instance is made by inflating that layout or by
 * wrapping a view already inflated from it. Every factory ends in one of two library calls,
 * inflateInternal or the static bind, and the library picks the concrete subclass from the layout
 * id. The shorter overloads only fill in the default binding component and, for the one-argument
 * inflate, a null parent.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemMainPageRealRelatedMeBinding extends ViewDataBinding {
  @NonNull
  public final View dot;

  @NonNull
  public final FrameLayout flRightArea;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWord;

  /**
   * Only a subclass can call this. _localFieldCount goes straight to the library, which sizes its
   * table of observed fields from it. The six views are stored once and never reassigned.
   */
  protected ItemMainPageRealRelatedMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dot, FrameLayout flRightArea, TextView tvClose, TextView tvContent, TextView tvTitle,
      TextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dot = dot;
    this.flRightArea = flRightArea;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvWord = tvWord;
  }

  @NonNull
  public static ItemMainPageRealRelatedMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root lets the inflater build layout params from the parent. If attachToRoot is true the new
    // view is also added to root; if false the caller adds it later, as a list adapter does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealRelatedMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealRelatedMeBinding>inflateInternal(inflater, R.layout.item_main_page_real_related_me, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealRelatedMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealRelatedMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealRelatedMeBinding>inflateInternal(inflater, R.layout.item_main_page_real_related_me, null, false, component);
  }

  public static ItemMainPageRealRelatedMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealRelatedMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from this same layout, because the library chooses
    // the binding class by layout id.
    return (ItemMainPageRealRelatedMeBinding)bind(component, view, R.layout.item_main_page_real_related_me);
  }
}
