/*
 * Gives typed access to the dialog_tik_exit layout. It holds eleven views: a close image, four
 * FrameLayout rows, and six TextViews. It also holds three observable variables: two ObservableInt
 * values and one ObservableBoolean. Callers inflate or bind the layout through the static
 * overloads, which add the default component when none is given. They then pass the observables
 * through the abstract setters, which a concrete binding implements to store them and refresh the
 * views. The getters return whatever object was last stored.
 */
package com.velberia.ciba.tiktok.databinding;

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

import com.velberia.ciba.tiktok.R;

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
   * Remains null until setPleasure is called; the getter returns it as is.
   */
  @Bindable
  protected ObservableInt mPleasure;

  /**
   * Remains null until setNotification is called.
   */
  @Bindable
  protected ObservableInt mNotification;

  /**
   * Stores the ObservableBoolean passed to setIsSubmit, or null if none has been passed yet.
   */
  @Bindable
  protected ObservableBoolean mIsSubmit;

  /**
   * Assigns each view once; the argument order must match the order the concrete binding passes
   * them in.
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
   * Implemented by the concrete binding. That class decides how a changed value reaches the views.
   */
  public abstract void setPleasure(@Nullable ObservableInt pleasure);

  @Nullable
  public ObservableInt getPleasure() {
    return mPleasure;
  }

  public abstract void setNotification(@Nullable ObservableInt notification);

  @Nullable
  public ObservableInt getNotification() {
    return mNotification;
  }

  public abstract void setIsSubmit(@Nullable ObservableBoolean isSubmit);

  @Nullable
  public ObservableBoolean getIsSubmit() {
    return mIsSubmit;
  }

  @NonNull
  public static DialogTikExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_tik_exit; with attachToRoot false the view is not added to root.
    return ViewDataBinding.<DialogTikExitBinding>inflateInternal(inflater, R.layout.dialog_tik_exit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a binding whose root view has no parent.
    return ViewDataBinding.<DialogTikExitBinding>inflateInternal(inflater, R.layout.dialog_tik_exit, null, false, component);
  }

  public static DialogTikExitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTikExitBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for dialog_tik_exit to this type.
    return (DialogTikExitBinding)bind(component, view, R.layout.dialog_tik_exit);
  }
}
