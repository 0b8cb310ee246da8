/*
 * Exposes three views of dialog_daily_sentent_record_finish plus two bindable variables, an
 * ObservableBoolean and a plain boolean. Callers set the variables through abstract setters whose
 * concrete class decides how the values reach the views, and read them back through the getters
 * here. The inflate overloads create the tree and binding together; the bind overloads wrap an
 * existing tree. Each overload without a component uses DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogDailySententRecordFinishBinding extends ViewDataBinding {
  /**
   * An ObservableBoolean can notify listeners when its value changes, so flipping it can update
   * the views without a new set call; the field stays null until a setter stores one.
   */
  @Bindable
  protected ObservableBoolean mIsNoHint;

  /**
   * A plain boolean: it starts false and changes only through setIsAllowPush, with no change
   * notification of its own.
   */
  @Bindable
  protected boolean mIsAllowPush;

  @NonNull
  public final LinearLayout llNoHint;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * View references are final and set once; the two variables are not parameters and keep their
   * defaults until a setter runs.
   */
  protected DialogDailySententRecordFinishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llNoHint, TextView tvCancel, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoHint = llNoHint;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Abstract, so the concrete binding defines how a new value, including null, is stored and
   * bound.
   */
  public abstract void setIsNoHint(@Nullable ObservableBoolean isNoHint);

  @Nullable
  public ObservableBoolean getIsNoHint() {
    // Returns the last stored object, or null if no setter has stored one yet.
    return mIsNoHint;
  }

  /**
   * The concrete binding defines how the new flag is stored and applied to the views.
   */
  public abstract void setIsAllowPush(boolean isAllowPush);

  public boolean getIsAllowPush() {
    // Returns false before any setter call, since that is a boolean field's default.
    return mIsAllowPush;
  }

  @NonNull
  public static DialogDailySententRecordFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailySententRecordFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_daily_sentent_record_finish and returns its binding; root
    // gives layout parameters and is joined only if attachToRoot is true.
    return ViewDataBinding.<DialogDailySententRecordFinishBinding>inflateInternal(inflater, R.layout.dialog_daily_sentent_record_finish, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDailySententRecordFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailySententRecordFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must attach the root and set any variables
    // afterwards.
    return ViewDataBinding.<DialogDailySententRecordFinishBinding>inflateInternal(inflater, R.layout.dialog_daily_sentent_record_finish, null, false, component);
  }

  public static DialogDailySententRecordFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDailySententRecordFinishBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from dialog_daily_sentent_record_finish.
    return (DialogDailySententRecordFinishBinding)bind(component, view, R.layout.dialog_daily_sentent_record_finish);
  }
}
