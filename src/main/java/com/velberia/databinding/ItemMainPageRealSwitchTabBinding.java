/*
 * Binds the item_main_page_real_switch_tab layout, exposing its four LinearLayouts as final fields
 * and holding one bindable int, mType. Callers inflate or bind through the static factories, which
 * send the layout id to the library. The library then returns the concrete subclass. Values reach
 * the layout through setType, which a concrete subclass must implement; getType reads back mType.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemMainPageRealSwitchTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llListen;

  @NonNull
  public final LinearLayout llRead;

  @NonNull
  public final LinearLayout llSpeak;

  @NonNull
  public final LinearLayout llWord;

  @Bindable
  protected int mType;

  protected ItemMainPageRealSwitchTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llListen, LinearLayout llRead, LinearLayout llSpeak,
      LinearLayout llWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llListen = llListen;
    this.llRead = llRead;
    this.llSpeak = llSpeak;
    this.llWord = llWord;
  }

  /**
   * Abstract, so each concrete subclass defines how a new value is stored and pushed to the four
   * tab views.
   */
  public abstract void setType(int type);

  /**
   * Returns the stored field directly without triggering a rebind, so it reflects the last value
   * set, or 0 before any call.
   */
  public int getType() {
    return mType;
  }

  @NonNull
  public static ItemMainPageRealSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent gives the tab row its layout params. When attachToRoot is true the row is added
    // to root before this returns.
    return ViewDataBinding.<ItemMainPageRealSwitchTabBinding>inflateInternal(inflater, R.layout.item_main_page_real_switch_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealSwitchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealSwitchTabBinding>inflateInternal(inflater, R.layout.item_main_page_real_switch_tab, null, false, component);
  }

  public static ItemMainPageRealSwitchTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealSwitchTabBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainPageRealSwitchTabBinding)bind(component, view, R.layout.item_main_page_real_switch_tab);
  }
}
