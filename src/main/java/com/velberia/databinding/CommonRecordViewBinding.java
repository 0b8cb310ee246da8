/*
 * Gives typed access to the views of R.layout.common_record_view, five ImageViews and three
 * TextViews, and carries two bindable boolean variables, mIsRecording and mIsPlaying. The getters
 * read those protected fields directly. The setters are abstract and left to the concrete
 * subclass, so a value shows up in a getter only once that implementation stores it. Instances
 * come from the inflate overloads, which build the tree, or from the bind overloads, which wrap an
 * existing one. Overloads without a component fill in DataBindingUtil.getDefaultComponent and
 * forward to the deprecated ones taking an Object.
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

public abstract class CommonRecordViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final ImageView ivWave;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUndo;

  @Bindable
  protected boolean mIsRecording;

  /**
   * Like mIsRecording, this starts false and is written only through the subclass's setIsPlaying.
   */
  @Bindable
  protected boolean mIsPlaying;

  /**
   * There are five ImageView and three TextView parameters, so a swap within either type compiles
   * but binds a field to the wrong view.
   */
  protected CommonRecordViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, ImageView ivRecord, ImageView ivSubmit, ImageView ivUndo, ImageView ivWave,
      TextView tvSubmit, TextView tvTime, TextView tvUndo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.ivRecord = ivRecord;
    this.ivSubmit = ivSubmit;
    this.ivUndo = ivUndo;
    this.ivWave = ivWave;
    this.tvSubmit = tvSubmit;
    this.tvTime = tvTime;
    this.tvUndo = tvUndo;
  }

  /**
   * The concrete subclass implements this; getIsRecording reads the same protected field.
   */
  public abstract void setIsRecording(boolean isRecording);

  public boolean getIsRecording() {
    return mIsRecording;
  }

  /**
   * The concrete subclass implements this; getIsPlaying returns whatever that implementation last
   * stored in mIsPlaying.
   */
  public abstract void setIsPlaying(boolean isPlaying);

  public boolean getIsPlaying() {
    return mIsPlaying;
  }

  @NonNull
  public static CommonRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null and is forwarded as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static CommonRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params; with true, the tree is added to
    // it.
    return ViewDataBinding.<CommonRecordViewBinding>inflateInternal(inflater, R.layout.common_record_view, root, attachToRoot, component);
  }

  @NonNull
  public static CommonRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static CommonRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the returned root is detached and its XML layout
    // attributes wait for a parent.
    return ViewDataBinding.<CommonRecordViewBinding>inflateInternal(inflater, R.layout.common_record_view, null, false, component);
  }

  public static CommonRecordViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  public static CommonRecordViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding built for an already inflated tree; the cast narrows it to
    // this type.
    return (CommonRecordViewBinding)bind(component, view, R.layout.common_record_view);
  }
}
