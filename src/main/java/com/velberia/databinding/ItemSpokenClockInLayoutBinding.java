/*
 * Binds the item_spoken_clock_in_layout resource to a typed object that exposes its clock-in
 * button and holds one ClockInData value. The static inflate methods create the view tree and the
 * binding together, and bind attaches a binding to a view that already exists. The overloads that
 * take no component pass DataBindingUtil's default component. A subclass supplies setClockInData,
 * and getClockInData returns the protected field as stored.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.clockin.bean.ClockInData;

public abstract class ItemSpokenClockInLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClockIn;

  /**
   * Protected so the subclass setter can assign it; Java leaves it null until something does.
   */
  @Bindable
  protected ClockInData mClockInData;

  protected ItemSpokenClockInLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClockIn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClockIn = btnClockIn;
  }

  /**
   * Declared here only, so how the value reaches the field and the button depends on the subclass.
   */
  public abstract void setClockInData(@Nullable ClockInData clockInData);

  @Nullable
  public ClockInData getClockInData() {
    return mClockInData;
  }

  @NonNull
  public static ItemSpokenClockInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers that use none need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpokenClockInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot keep their LayoutInflater meaning, and the returned binding is typed
    // to this layout.
    return ViewDataBinding.<ItemSpokenClockInLayoutBinding>inflateInternal(inflater, R.layout.item_spoken_clock_in_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpokenClockInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpokenClockInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new view detached, so a caller must add it to a container.
    return ViewDataBinding.<ItemSpokenClockInLayoutBinding>inflateInternal(inflater, R.layout.item_spoken_clock_in_layout, null, false, component);
  }

  public static ItemSpokenClockInLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpokenClockInLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_spoken_clock_in_layout, because bind picks
    // the binding class by that layout id.
    return (ItemSpokenClockInLayoutBinding)bind(component, view, R.layout.item_spoken_clock_in_layout);
  }
}
