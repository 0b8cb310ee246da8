package com.velberia.word_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.alx; each view field is a view with an id in that layout.
 */
public abstract class PopNoteOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnTimeReverse;

  @NonNull
  public final TextView btnTimeSequence;

  @NonNull
  public final TextView btnWordReverse;

  @NonNull
  public final TextView btnWordSequence;

  /**
   * Non-null only while alx keeps a view with this id, because the subclass casts whatever
   * mapBindings found.
   */
  @NonNull
  public final ImageView ivTimeReverse;

  @NonNull
  public final ImageView ivTimeSequence;

  @NonNull
  public final ImageView ivWordReverse;

  @NonNull
  public final ImageView ivWordSequence;

  /**
   * The subclass passes views in slot order, and they stay fixed for the binding's lifetime. The
   * argument order must follow the casts in the subclass constructor. _localFieldCount is how many
   * observable fields it tracks.
   */
  protected PopNoteOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnTimeReverse, TextView btnTimeSequence, TextView btnWordReverse,
      TextView btnWordSequence, ImageView ivTimeReverse, ImageView ivTimeSequence,
      ImageView ivWordReverse, ImageView ivWordSequence) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTimeReverse = btnTimeReverse;
    this.btnTimeSequence = btnTimeSequence;
    this.btnWordReverse = btnWordReverse;
    this.btnWordSequence = btnWordSequence;
    this.ivTimeReverse = ivTimeReverse;
    this.ivTimeSequence = ivTimeSequence;
    this.ivWordReverse = ivWordReverse;
    this.ivWordSequence = ivWordSequence;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated root is added to
   * root.
   */
  @NonNull
  public static PopNoteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopNoteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopNoteOrderBinding>inflateInternal(inflater, R.layout.alx, root, attachToRoot, component);
  }

  /**
   * Without a parent the view stays unattached, and its root layout params are not resolved
   * against a container.
   */
  @NonNull
  public static PopNoteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopNoteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopNoteOrderBinding>inflateInternal(inflater, R.layout.alx, null, false, component);
  }

  /**
   * view must already be the root of an alx inflation. Its views are mapped in place, not inflated
   * again.
   */
  @NonNull
  public static PopNoteOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopNoteOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from alx.
    return (PopNoteOrderBinding)bind(component, view, R.layout.alx);
  }
}
