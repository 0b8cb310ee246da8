package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.HighScoreListeningCardFrameLayout;

/**
 * Binding for R.layout.item_special_listening_daily; each view field is a view with an id in that layout.
 */
public abstract class ItemSpecialListeningDailyBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and marked non-null, so the layout must hold a
   * HighScoreListeningCardFrameLayout with id item.
   */
  @NonNull
  public final HighScoreListeningCardFrameLayout item;

  protected ItemSpecialListeningDailyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HighScoreListeningCardFrameLayout item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root still supplies the layout
   * params but does not receive the view.
   */
  @NonNull
  public static ItemSpecialListeningDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialListeningDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpecialListeningDailyBinding>inflateInternal(inflater, R.layout.item_special_listening_daily, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout params of the root in the XML are not applied until the
   * view is added to one.
   */
  @NonNull
  public static ItemSpecialListeningDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialListeningDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpecialListeningDailyBinding>inflateInternal(inflater, R.layout.item_special_listening_daily, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_special_listening_daily instead of inflating a new
   * one.
   */
  @NonNull
  public static ItemSpecialListeningDailyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialListeningDailyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_special_listening_daily.
    return (ItemSpecialListeningDailyBinding)bind(component, view, R.layout.item_special_listening_daily);
  }
}
