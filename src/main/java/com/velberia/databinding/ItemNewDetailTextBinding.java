/*
 * Wraps the item_new_detail_text layout, whose only exposed view is a HyperLinkTextView held in
 * ydContent, and provides the usual inflate and bind entry points for it. Overloads that omit the
 * component use DataBindingUtil's default one and forward. All creation therefore goes through
 * ViewDataBinding with R.layout.item_new_detail_text.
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
import com.velberia.comui.HyperLinkTextView;

public abstract class ItemNewDetailTextBinding extends ViewDataBinding {
  @NonNull
  public final HyperLinkTextView ydContent;

  /**
   * ydContent is assigned once and never changes; the other arguments pass unchanged to
   * ViewDataBinding.
   */
  protected ItemNewDetailTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HyperLinkTextView ydContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ydContent = ydContent;
  }

  @NonNull
  public static ItemNewDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; root may be null, and then
    // no layout params come from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewDetailTextBinding>inflateInternal(inflater, R.layout.item_new_detail_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is returned detached.
    return ViewDataBinding.<ItemNewDetailTextBinding>inflateInternal(inflater, R.layout.item_new_detail_text, null, false, component);
  }

  public static ItemNewDetailTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewDetailTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on view being the root of item_new_detail_text so the library builds the matching
    // binding.
    return (ItemNewDetailTextBinding)bind(component, view, R.layout.item_new_detail_text);
  }
}
