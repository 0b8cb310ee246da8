/*
 * Abstract binding for an exit dialog layout. It exposes a close ImageView, four FrameLayouts with
 * matching TextViews, and two further TextViews, plus three observable variables. Each variable
 * lives in a protected @Bindable field that its getter reads, while its setter is abstract so that
 * a concrete subclass stores the value. The static inflate and bind overloads all end in
 * inflateInternal or ViewDataBinding.bind with R.layout.dialog_tik_exit, using DataBindingUtil's
 * default component when none is given.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogTikExitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout llDispleasure;

  @NonNull
  public final FrameLayout llNoNotification;

  @NonNull
  public final FrameLayout llNotification;

  @NonNull
  public final FrameLayout llPleasure;

  @NonNull
  public final TextView tvDispleasure;

  @NonNull
  public final TextView tvExitAnyway;

  @NonNull
  public final TextView tvExitSubmit;

  @NonNull
  public final TextView tvNoNotification;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvPleasure;

  /**
   * Holds whatever setPleasure last stored, and is null until then. Because it is an
   * ObservableInt, the int inside can change while the reference stays the same.
   */
  @Bindable
  protected ObservableInt mPleasure;

  @Bindable
  protected ObservableInt mNotification;

  /**
   * Unlike the two ints, this variable is an ObservableBoolean. getIsSubmit returns the stored
   * reference as it is, which may be null.
   */
  @Bindable
  protected ObservableBoolean mIsSubmit;

  /**
   * Views arrive in field-name order. The subclass must pass them in exactly this sequence,
   * because several parameters share a type and a swapped pair would still compile.
   */
  protected DialogTikExitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, FrameLayout llDispleasure, FrameLayout llNoNotification,
      FrameLayout llNotification, FrameLayout llPleasure, TextView tvDispleasure,
      TextView tvExitAnyway, TextView tvExitSubmit, TextView tvNoNotification,
      TextView tvNotification, TextView tvPleasure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llDispleasure = llDispleasure;
    this.llNoNotification = llNoNotification;
    this.llNotification = llNotification;
    this.llPleasure = llPleasure;
    this.tvDispleasure = tvDispleasure;
    this.tvExitAnyway = tvExitAnyway;
    this.tvExitSubmit = tvExitSubmit;
    this.tvNoNotification = tvNoNotification;
    this.tvNotification = tvNotification;
    this.tvPleasure = tvPleasure;
  }

  /**
   * A concrete subclass implements this and stores the value in mPleasure; getPleasure only reads
   * that field back.
   */
  public abstract void setPleasure(@Nullable ObservableInt pleasure);

  @Nullable
  public ObservableInt getPleasure() {
    return mPleasure;
  }

  /**
   * Same pattern as setPleasure, backing getNotification through mNotification.
   */
  public abstract void setNotification(@Nullable ObservableInt notification);

  @Nullable
  public ObservableInt getNotification() {
    return mNotification;
  }

  /**
   * Same pattern again for the boolean variable, backing getIsSubmit through mIsSubmit.
   */
  public abstract void setIsSubmit(@Nullable ObservableBoolean isSubmit);

  @Nullable
  public ObservableBoolean getIsSubmit() {
    return mIsSubmit;
  }

  @NonNull
  public static DialogTikExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(), which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static DialogTikExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_tik_exit and returns its binding. root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<DialogTikExitBinding>inflateInternal(inflater, R.layout.dialog_tik_exit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static DialogTikExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give an unattached root view with no parent layout params.
    return ViewDataBinding.<DialogTikExitBinding>inflateInternal(inflater, R.layout.dialog_tik_exit, null, false, component);
  }

  public static DialogTikExitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static DialogTikExitBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for the existing view, and the result is cast to
    // this type.
    return (DialogTikExitBinding)bind(component, view, R.layout.dialog_tik_exit);
  }
}
