/*
 * Gives typed access to the activity_main5 layout: a cover frame, two linear layouts, an ExoPlayer
 * PlayerView and a start text view. It also carries one bindable value, an ObservableBoolean kept
 * in mIsChecked. Reading it goes through getIsChecked here, while setIsChecked is abstract and
 * left to the concrete subclass. Instances come from inflate, which builds the layout, or from
 * bind, which wraps an existing tree; both route through ViewDataBinding, which creates the
 * subclass and passes the found views to the constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velberia.R;

public abstract class ActivityMain5Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llCb;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvStart;

  /**
   * Nothing in this class writes the field; it is assigned by the subclass's setIsChecked. Being
   * an ObservableBoolean, it can change value without the reference itself being replaced.
   */
  @Bindable
  protected ObservableBoolean mIsChecked;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches.
   */
  protected ActivityMain5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCover, LinearLayout llButton, LinearLayout llCb, PlayerView playerView,
      TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCover = flCover;
    this.llButton = llButton;
    this.llCb = llCb;
    this.playerView = playerView;
    this.tvStart = tvStart;
  }

  /**
   * The concrete subclass supplies the body. The annotation allows a null argument.
   */
  public abstract void setIsChecked(@Nullable ObservableBoolean isChecked);

  @Nullable
  public ObservableBoolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static ActivityMain5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMain5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMain5Binding>inflateInternal(inflater, R.layout.activity_main5, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMain5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMain5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, and the caller must add it.
    return ViewDataBinding.<ActivityMain5Binding>inflateInternal(inflater, R.layout.activity_main5, null, false, component);
  }

  public static ActivityMain5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMain5Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_main5.
    return (ActivityMain5Binding)bind(component, view, R.layout.activity_main5);
  }
}
