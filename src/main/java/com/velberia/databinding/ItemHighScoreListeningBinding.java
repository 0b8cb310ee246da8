/*
 * Wraps the listening high-score card row, whose only referenced view is a
 * HighScoreListeningCardFrameLayout exposed as item. It has no bindable variables. Instances come
 * from the inflate overloads for item_high_score_listening or from bind on an already inflated
 * view, and the card is then driven through item.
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
import com.velberia.mainpagev10.view.HighScoreListeningCardFrameLayout;

public abstract class ItemHighScoreListeningBinding extends ViewDataBinding {
  @NonNull
  public final HighScoreListeningCardFrameLayout item;

  /**
   * Keeps the card view found during inflation; _localFieldCount is forwarded so the base class
   * can size its table of observed fields.
   */
  protected ItemHighScoreListeningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HighScoreListeningCardFrameLayout item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
  }

  @NonNull
  public static ItemHighScoreListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHighScoreListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the card is added to root at once, so a list adapter has to pass
    // false and let the list attach it.
    return ViewDataBinding.<ItemHighScoreListeningBinding>inflateInternal(inflater, R.layout.item_high_score_listening, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHighScoreListeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHighScoreListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHighScoreListeningBinding>inflateInternal(inflater, R.layout.item_high_score_listening, null, false, component);
  }

  public static ItemHighScoreListeningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHighScoreListeningBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result; this is valid only for views inflated from item_high_score_listening.
    return (ItemHighScoreListeningBinding)bind(component, view, R.layout.item_high_score_listening);
  }
}
