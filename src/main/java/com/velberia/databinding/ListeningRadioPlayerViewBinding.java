/*
 * Binding for the listening_radio_player_view layout. It exposes the player's time labels, seek
 * bar, three image buttons, progress bar and two text toggles as final fields. It declares two
 * boolean variables, mIsPre and mIsNext, whose setters are abstract and whose getters return the
 * stored field. Callers obtain an instance through inflate for a new view tree or bind for an
 * existing one. The one- and three-argument inflate forms and the one-argument bind form add the
 * default component and forward to the deprecated overloads, which pass
 * R.layout.listening_radio_player_view to the library.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;

public abstract class ListeningRadioPlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView listeningRadioLeftTime;

  @NonNull
  public final StylableSeekBar listeningRadioSeekBar;

  @NonNull
  public final TextView listeningRadioTime;

  @NonNull
  public final ImageView newVoiceNext;

  @NonNull
  public final ImageView newVoicePre;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLoop;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Plain boolean variable read back by getIsPre; a subclass's setIsPre is expected to store it
   * and request a rebind so views depending on it update.
   */
  @Bindable
  protected boolean mIsPre;

  /**
   * Same arrangement as mIsPre, but paired with setIsNext and getIsNext; the two flags are
   * independent and both default to false.
   */
  @Bindable
  protected boolean mIsNext;

  /**
   * Arguments arrive in alphabetical order of the view fields, and each one must be the view whose
   * id matches its field. _localFieldCount goes to ViewDataBinding as the number of observable
   * fields tracked.
   */
  protected ListeningRadioPlayerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView listeningRadioLeftTime,
      StylableSeekBar listeningRadioSeekBar, TextView listeningRadioTime, ImageView newVoiceNext,
      ImageView newVoicePre, ImageView playPause, ProgressBar progressBar, TextView tvLoop,
      TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listeningRadioLeftTime = listeningRadioLeftTime;
    this.listeningRadioSeekBar = listeningRadioSeekBar;
    this.listeningRadioTime = listeningRadioTime;
    this.newVoiceNext = newVoiceNext;
    this.newVoicePre = newVoicePre;
    this.playPause = playPause;
    this.progressBar = progressBar;
    this.tvLoop = tvLoop;
    this.tvSpeed = tvSpeed;
  }

  public abstract void setIsPre(boolean isPre);

  public boolean getIsPre() {
    return mIsPre;
  }

  public abstract void setIsNext(boolean isNext);

  public boolean getIsNext() {
    return mIsNext;
  }

  /**
   * attachToRoot true adds the inflated player view to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static ListeningRadioPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListeningRadioPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListeningRadioPlayerViewBinding>inflateInternal(inflater, R.layout.listening_radio_player_view, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is inflated detached and without parent layout parameters.
   */
  @NonNull
  public static ListeningRadioPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListeningRadioPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListeningRadioPlayerViewBinding>inflateInternal(inflater, R.layout.listening_radio_player_view, null, false, component);
  }

  /**
   * Expects a view inflated from listening_radio_player_view; the cast in the deprecated form
   * fails for a binding of another layout.
   */
  public static ListeningRadioPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListeningRadioPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListeningRadioPlayerViewBinding)bind(component, view, R.layout.listening_radio_player_view);
  }
}
