/*
 * Abstract binding for fragment_1yuan_buy_result. It exposes three nested bindings for the
 * included guide layouts and a BaseStatusBarHolder view. The constructor registers each nested
 * binding with setContainedBinding, so rebind requests from a guide are routed through this
 * binding. The holder is a plain view reference. Static inflate and bind overloads create
 * instances, and the non-deprecated ones supply DataBindingUtil's default component.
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
import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;

public abstract class Fragment1yuanBuyResultBinding extends ViewDataBinding {
  @NonNull
  public final Item1yuanBuyResultGuide1Binding guide1;

  @NonNull
  public final Item1yuanBuyResultGuide2Binding guide2;

  @NonNull
  public final Item1yuanBuyResultGuide3Binding guide3;

  @NonNull
  public final BaseStatusBarHolder holder;

  /**
   * The local field count passed to super reserves the observer slots that the subclass uses for
   * the guides.
   */
  protected Fragment1yuanBuyResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Item1yuanBuyResultGuide1Binding guide1,
      Item1yuanBuyResultGuide2Binding guide2, Item1yuanBuyResultGuide3Binding guide3,
      BaseStatusBarHolder holder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guide1 = guide1;
    // Registering each guide right after assigning it makes the guide's requestRebind go up to
    // this binding instead of scheduling its own pass.
    setContainedBinding(this.guide1);
    this.guide2 = guide2;
    setContainedBinding(this.guide2);
    this.guide3 = guide3;
    setContainedBinding(this.guide3);
    // The holder is a view, not a binding, so it is not registered.
    this.holder = holder;
  }

  @NonNull
  public static Fragment1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not provide one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static Fragment1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_1yuan_buy_result through inflateInternal. The parent and attachToRoot
    // decide attachment, and the included guides are inflated along with it.
    return ViewDataBinding.<Fragment1yuanBuyResultBinding>inflateInternal(inflater, R.layout.fragment_1yuan_buy_result, root, attachToRoot, component);
  }

  @NonNull
  public static Fragment1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static Fragment1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root without parent layout params.
    return ViewDataBinding.<Fragment1yuanBuyResultBinding>inflateInternal(inflater, R.layout.fragment_1yuan_buy_result, null, false, component);
  }

  public static Fragment1yuanBuyResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static Fragment1yuanBuyResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_1yuan_buy_result. The returned binding is
    // cast to this type.
    return (Fragment1yuanBuyResultBinding)bind(component, view, R.layout.fragment_1yuan_buy_result);
  }
}
