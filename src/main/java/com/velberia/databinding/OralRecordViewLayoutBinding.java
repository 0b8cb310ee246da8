/*
 * Exposes the record ImageView and the two KVolumeChangeView views of oral_record_view_layout,
 * plus one Boolean binding variable, isRecording. The static inflate and bind entry points are
 * fixed to that layout. The variable is boxed, so callers may store null;
 * NewWordPlanListFragmentItmeBindingImpl's sibling OralRecordViewLayoutBindingImpl treats null as
 * false when it binds.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.voicereply.KVolumeChangeView;

public abstract class OralRecordViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOralRecordView;

  @NonNull
  public final KVolumeChangeView oralVolumeLeft;

  @NonNull
  public final KVolumeChangeView oralVolumeRight;

  /**
   * Boxed, so null is a legal value, and getIsRecording returns it unchanged.
   */
  @Bindable
  protected Boolean mIsRecording;

  /**
   * Both KVolumeChangeView arguments share a type, so swapping them compiles but would cross
   * oralVolumeLeft and oralVolumeRight.
   */
  protected OralRecordViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOralRecordView, KVolumeChangeView oralVolumeLeft,
      KVolumeChangeView oralVolumeRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOralRecordView = ivOralRecordView;
    this.oralVolumeLeft = oralVolumeLeft;
    this.oralVolumeRight = oralVolumeRight;
  }

  /**
   * Abstract because the concrete binding must also flag the change and request a rebind along
   * with storing the value.
   */
  public abstract void setIsRecording(Boolean isRecording);

  /**
   * Returns the stored value, which the views reflect only after pending bindings run.
   */
  public Boolean getIsRecording() {
    return mIsRecording;
  }

  @NonNull
  public static OralRecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static OralRecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here: inflateInternal inflates oral_record_view_layout and returns its
    // binding typed as this class.
    return ViewDataBinding.<OralRecordViewLayoutBinding>inflateInternal(inflater, R.layout.oral_record_view_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OralRecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static OralRecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OralRecordViewLayoutBinding>inflateInternal(inflater, R.layout.oral_record_view_layout, null, false, component);
  }

  /**
   * Expects the root view of an already inflated oral_record_view_layout.
   */
  public static OralRecordViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static OralRecordViewLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (OralRecordViewLayoutBinding)bind(component, view, R.layout.oral_record_view_layout);
  }
}
