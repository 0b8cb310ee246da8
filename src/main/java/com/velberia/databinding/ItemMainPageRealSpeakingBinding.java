/*
 * Binds the item_main_page_real_speaking layout, whose only view is the
 * CommonSpeakingCardFrameLayout held in littleCard. Static factories either inflate the layout
 * through the library's inflateInternal or adopt an existing view through bind. The library
 * resolves the concrete subclass from the layout id.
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
import com.velberia.mainpagev10.view.CommonSpeakingCardFrameLayout;

public abstract class ItemMainPageRealSpeakingBinding extends ViewDataBinding {
  @NonNull
  public final CommonSpeakingCardFrameLayout littleCard;

  /**
   * Takes one view besides the library's bookkeeping arguments. The concrete subclass passes its
   * first mapped view here, so littleCard is also the root view.
   */
  protected ItemMainPageRealSpeakingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonSpeakingCardFrameLayout littleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleCard = littleCard;
  }

  @NonNull
  public static ItemMainPageRealSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the overload the others reach when they inflate with a parent. Passing root gives
    // the card layout params from that container; attachToRoot decides whether it is added right
    // away.
    return ViewDataBinding.<ItemMainPageRealSpeakingBinding>inflateInternal(inflater, R.layout.item_main_page_real_speaking, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealSpeakingBinding>inflateInternal(inflater, R.layout.item_main_page_real_speaking, null, false, component);
  }

  public static ItemMainPageRealSpeakingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealSpeakingBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from item_main_page_real_speaking, because the library
    // selects the binding by that layout id before this cast.
    return (ItemMainPageRealSpeakingBinding)bind(component, view, R.layout.item_main_page_real_speaking);
  }
}
