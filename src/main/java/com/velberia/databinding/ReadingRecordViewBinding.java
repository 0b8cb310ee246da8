/*
 * Holds typed references to five widgets of the reading_record_view layout and three bindable
 * flags: recording, playing, and whether an ad is present. Each flag has an abstract setter for a
 * subclass to implement and a getter that only reads the stored field, so a getter shows a value
 * only after its setter has stored it. Instances come from inflating the layout or binding an
 * existing tree, always with the same layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class ReadingRecordViewBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnMore;

  @NonNull
  public final UIButton btnUndo;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivWave;

  @NonNull
  public final TextView tvTime;

  /**
   * All three flags default to false, so the getters report false until the matching setter runs.
   */
  @Bindable
  protected boolean mIsRecording;

  @Bindable
  protected boolean mIsHaveAd;

  @Bindable
  protected boolean mIsPlaying;

  /**
   * btnMore and btnUndo are both UIButton, and ivRecord and ivWave are both ImageView. Only the
   * argument order keeps each pair from being swapped.
   */
  protected ReadingRecordViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnMore, UIButton btnUndo, ImageView ivRecord, ImageView ivWave, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMore = btnMore;
    this.btnUndo = btnUndo;
    this.ivRecord = ivRecord;
    this.ivWave = ivWave;
    this.tvTime = tvTime;
  }

  /**
   * An implementation needs to store the value in mIsRecording, because getIsRecording reads only
   * that field.
   */
  public abstract void setIsRecording(boolean isRecording);

  public boolean getIsRecording() {
    return mIsRecording;
  }

  public abstract void setIsHaveAd(boolean isHaveAd);

  public boolean getIsHaveAd() {
    return mIsHaveAd;
  }

  public abstract void setIsPlaying(boolean isPlaying);

  public boolean getIsPlaying() {
    return mIsPlaying;
  }

  @NonNull
  public static ReadingRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadingRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReadingRecordViewBinding>inflateInternal(inflater, R.layout.reading_record_view, root, attachToRoot, component);
  }

  @NonNull
  public static ReadingRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadingRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, the same as the one-argument inflate.
    return ViewDataBinding.<ReadingRecordViewBinding>inflateInternal(inflater, R.layout.reading_record_view, null, false, component);
  }

  public static ReadingRecordViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReadingRecordViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The component-first argument order makes this resolve to the inherited static
    // ViewDataBinding.bind.
    return (ReadingRecordViewBinding)bind(component, view, R.layout.reading_record_view);
  }
}
