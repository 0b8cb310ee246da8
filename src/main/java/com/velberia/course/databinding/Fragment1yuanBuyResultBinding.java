/*
 * Declares the result screen binding: three included guide layouts, each exposed as its own
 * binding, plus a status-bar holder view. Every inflate and bind method resolves against
 * R.layout.fragment_1yuan_buy_result. The short forms supply the default component and, when no
 * parent is given, produce a detached view.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;
import com.velberia.course.R;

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
   * Each guide binding is registered with setContainedBinding right after it is assigned, making
   * it a child whose rebind requests go through this parent; the holder is a plain view and needs
   * no registration.
   */
  protected Fragment1yuanBuyResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Item1yuanBuyResultGuide1Binding guide1,
      Item1yuanBuyResultGuide2Binding guide2, Item1yuanBuyResultGuide3Binding guide3,
      BaseStatusBarHolder holder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guide1 = guide1;
    setContainedBinding(this.guide1);
    this.guide2 = guide2;
    setContainedBinding(this.guide2);
    this.guide3 = guide3;
    setContainedBinding(this.guide3);
    this.holder = holder;
  }

  @NonNull
  public static Fragment1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Fragment1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view joins root; when it is false, root only lends layout
    // parameters.
    return ViewDataBinding.<Fragment1yuanBuyResultBinding>inflateInternal(inflater, R.layout.fragment_1yuan_buy_result, root, attachToRoot, component);
  }

  @NonNull
  public static Fragment1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Fragment1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a view with no parent, which the caller must attach before it is shown.
    return ViewDataBinding.<Fragment1yuanBuyResultBinding>inflateInternal(inflater, R.layout.fragment_1yuan_buy_result, null, false, component);
  }

  public static Fragment1yuanBuyResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Fragment1yuanBuyResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_1yuan_buy_result for the cast to this type to hold.
    return (Fragment1yuanBuyResultBinding)bind(component, view, R.layout.fragment_1yuan_buy_result);
  }
}
