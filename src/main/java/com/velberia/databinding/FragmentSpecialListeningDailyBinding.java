/*
 * Gives typed access to the views of the fragment_special_listening_daily layout and holds two
 * bindable booleans, loading and network error. Every inflate and bind overload ends in
 * ViewDataBinding with this layout id, which builds the concrete subclass. That subclass receives
 * the views through the protected constructor and implements the two setters that push state into
 * the views.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.NoNetHintLinearLayout;

/**
 * The view fields are assigned once in the constructor and marked non-null, so callers reach the
 * views directly instead of searching the hierarchy.
 */
public abstract class FragmentSpecialListeningDailyBinding extends ViewDataBinding {
  @NonNull
  public final StylableButton alertNetworkBtn;

  @NonNull
  public final TextView alertNetworkTv;

  @NonNull
  public final NoNetHintLinearLayout noNetHint;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Backing value for getIsLoading; the subclass setter writes it.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * The subclass turns this flag into the visibility of noNetHint and recyclerView each time its
   * bindings execute.
   */
  @Bindable
  protected boolean mIsNetError;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the concrete
   * subclass passes 0.
   */
  protected FragmentSpecialListeningDailyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StylableButton alertNetworkBtn, TextView alertNetworkTv,
      NoNetHintLinearLayout noNetHint, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertNetworkBtn = alertNetworkBtn;
    this.alertNetworkTv = alertNetworkTv;
    this.noNetHint = noNetHint;
    this.recyclerView = recyclerView;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsNetError(boolean isNetError);

  public boolean getIsNetError() {
    return mIsNetError;
  }

  @NonNull
  public static FragmentSpecialListeningDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns whatever component was installed app-wide, or
    // null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpecialListeningDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and creates the matching binding in one step; with attachToRoot false,
    // root only supplies layout parameters for the new view.
    return ViewDataBinding.<FragmentSpecialListeningDailyBinding>inflateInternal(inflater, R.layout.fragment_special_listening_daily, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpecialListeningDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpecialListeningDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout root's layout parameters are not resolved against any
    // container and the caller must add the view itself.
    return ViewDataBinding.<FragmentSpecialListeningDailyBinding>inflateInternal(inflater, R.layout.fragment_special_listening_daily, null, false, component);
  }

  public static FragmentSpecialListeningDailyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpecialListeningDailyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class the lookup creates or finds, so the cast matches
    // what comes back for a view inflated from this layout.
    return (FragmentSpecialListeningDailyBinding)bind(component, view, R.layout.fragment_special_listening_daily);
  }
}
