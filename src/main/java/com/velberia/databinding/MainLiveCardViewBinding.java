/*
 * Binding for the main_live_card_view layout, whose only exposed view is a RecyclerView. It
 * declares no variables, so the caller fills the list by setting an adapter and layout manager on
 * recyclerView directly. The short inflate and bind overloads add the default component and
 * forward to the deprecated overloads, which pass R.layout.main_live_card_view to the library.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public abstract class MainLiveCardViewBinding extends ViewDataBinding {
  /**
   * The sole exposed view; adapter and layout manager setup are left entirely to the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives the RecyclerView located by the concrete subclass; _localFieldCount is the number of
   * observable fields tracked.
   */
  protected MainLiveCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true the card is added to root; with false root only provides layout
   * parameters.
   */
  @NonNull
  public static MainLiveCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLiveCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainLiveCardViewBinding>inflateInternal(inflater, R.layout.main_live_card_view, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent layout parameters.
   */
  @NonNull
  public static MainLiveCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLiveCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainLiveCardViewBinding>inflateInternal(inflater, R.layout.main_live_card_view, null, false, component);
  }

  /**
   * Expects a view from main_live_card_view; the cast in the deprecated form assumes that layout.
   */
  public static MainLiveCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainLiveCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainLiveCardViewBinding)bind(component, view, R.layout.main_live_card_view);
  }
}
