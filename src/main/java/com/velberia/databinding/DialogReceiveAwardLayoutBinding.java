/*
 * Binds the dialog_receive_award_layout layout. It exposes one Button view and one bindable
 * AwardData variable, mData. The view is fixed when the binding is built. The data is set only
 * through the abstract setData, and getData returns the stored field, which is null until
 * something assigns it. As in the other bindings, the static inflate and bind methods pass the
 * layout id to the data binding library and cast the result. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import com.velberia.clockin.bean.AwardData;

public abstract class DialogReceiveAwardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDialogAwardComplete;

  @Bindable
  protected AwardData mData;

  /**
   * Only one view is passed in, so btnDialogAwardComplete is the only view field here.
   */
  protected DialogReceiveAwardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDialogAwardComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogAwardComplete = btnDialogAwardComplete;
  }

  /**
   * Abstract: a concrete subclass stores the AwardData and decides when the views are updated.
   * Null is accepted.
   */
  public abstract void setData(@Nullable AwardData data);

  @Nullable
  public AwardData getData() {
    return mData;
  }

  /**
   * Inflates with the default component. If attachToRoot is true, the view is added to root.
   */
  @NonNull
  public static DialogReceiveAwardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding registered for dialog_receive_award_layout, and the cast
   * assumes that binding extends this class.
   */
  @Deprecated
  @NonNull
  public static DialogReceiveAwardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogReceiveAwardLayoutBinding>inflateInternal(inflater, R.layout.dialog_receive_award_layout, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the inflated root is detached.
   */
  @NonNull
  public static DialogReceiveAwardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogReceiveAwardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogReceiveAwardLayoutBinding>inflateInternal(inflater, R.layout.dialog_receive_award_layout, null, false, component);
  }

  /**
   * The view is expected to be the root of dialog_receive_award_layout.
   */
  @NonNull
  public static DialogReceiveAwardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogReceiveAwardLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogReceiveAwardLayoutBinding)bind(component, view, R.layout.dialog_receive_award_layout);
  }
}
