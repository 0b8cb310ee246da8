/*
 * Binds the item_translate_history_list_layout resource to a typed object holding its delete
 * container, list bar, sliding root view and delete text. It declares no data variables, so it
 * only gives typed access to views. The static inflate methods build the views and the binding
 * together, and bind wraps a view that is already inflated. The overloads without a component use
 * DataBindingUtil's default component before delegating to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA01;
import com.velberia.comui.SlideDeleteHorizontalScrollView;

public abstract class ItemTranslateHistoryListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout del;

  @NonNull
  public final List2LA01 listBar;

  /**
   * The sliding scroll view is the layout's root, not a child, which is why the implementation
   * fills it from binding slot 0.
   */
  @NonNull
  public final SlideDeleteHorizontalScrollView rootGlossaryItem;

  @NonNull
  public final TextView tvDel;

  /**
   * Each view arrives already looked up, so the fields are final and never re-read from the
   * hierarchy.
   */
  protected ItemTranslateHistoryListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout del, List2LA01 listBar,
      SlideDeleteHorizontalScrollView rootGlossaryItem, TextView tvDel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.del = del;
    this.listBar = listBar;
    this.rootGlossaryItem = rootGlossaryItem;
    this.tvDel = tvDel;
  }

  @NonNull
  public static ItemTranslateHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the history row and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemTranslateHistoryListLayoutBinding>inflateInternal(inflater, R.layout.item_translate_history_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTranslateHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the row is returned detached for the caller to add.
    return ViewDataBinding.<ItemTranslateHistoryListLayoutBinding>inflateInternal(inflater, R.layout.item_translate_history_list_layout, null, false, component);
  }

  public static ItemTranslateHistoryListLayoutBinding bind(@NonNull View view) {
    // Fills in the default component before binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTranslateHistoryListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if the view came from item_translate_history_list_layout, since bind
    // chooses the binding class by that layout id.
    return (ItemTranslateHistoryListLayoutBinding)bind(component, view, R.layout.item_translate_history_list_layout);
  }
}
