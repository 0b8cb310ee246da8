package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_trans_lsit_en; each view field is a view with an id in that layout.
 */
public abstract class ItemTransLsitEnBinding extends ViewDataBinding {
  /**
   * Both text views are assigned once in the constructor and marked non-null, so the layout must
   * hold both ids.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvWord;

  /**
   * tvContent comes before tvWord, and callers must pass the views in that order.
   */
  protected ItemTransLsitEnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvWord = tvWord;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root still supplies the layout
   * params but does not receive the view.
   */
  @NonNull
  public static ItemTransLsitEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransLsitEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTransLsitEnBinding>inflateInternal(inflater, R.layout.item_trans_lsit_en, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout params of the root in the XML are not applied until the
   * view is added to one.
   */
  @NonNull
  public static ItemTransLsitEnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransLsitEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTransLsitEnBinding>inflateInternal(inflater, R.layout.item_trans_lsit_en, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_trans_lsit_en instead of inflating a new one.
   */
  @NonNull
  public static ItemTransLsitEnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransLsitEnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_trans_lsit_en.
    return (ItemTransLsitEnBinding)bind(component, view, R.layout.item_trans_lsit_en);
  }
}
