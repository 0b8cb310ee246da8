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
 * Binding for R.layout.ame; each view field is a view with an id in that layout.
 */
public abstract class PopwindowSentenceOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRandom;

  @NonNull
  public final TextView btnTimeReverse;

  @NonNull
  public final TextView btnTimeSequence;

  /**
   * Non-null only while ame keeps a view with this id, because the subclass casts whatever
   * mapBindings found.
   */
  @NonNull
  public final ImageView ivRandom;

  @NonNull
  public final ImageView ivTimeReverse;

  @NonNull
  public final ImageView ivTimeSequence;

  /**
   * The subclass passes views in slot order, and they stay fixed for the binding's lifetime. The
   * argument order must follow the casts in the subclass constructor. _localFieldCount is how many
   * observable fields it tracks.
   */
  protected PopwindowSentenceOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnRandom, TextView btnTimeReverse, TextView btnTimeSequence,
      ImageView ivRandom, ImageView ivTimeReverse, ImageView ivTimeSequence) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRandom = btnRandom;
    this.btnTimeReverse = btnTimeReverse;
    this.btnTimeSequence = btnTimeSequence;
    this.ivRandom = ivRandom;
    this.ivTimeReverse = ivTimeReverse;
    this.ivTimeSequence = ivTimeSequence;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated root is added to
   * root.
   */
  @NonNull
  public static PopwindowSentenceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowSentenceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowSentenceOrderBinding>inflateInternal(inflater, R.layout.ame, root, attachToRoot, component);
  }

  /**
   * Without a parent the view stays unattached, and its root layout params are not resolved
   * against a container.
   */
  @NonNull
  public static PopwindowSentenceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowSentenceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopwindowSentenceOrderBinding>inflateInternal(inflater, R.layout.ame, null, false, component);
  }

  /**
   * view must already be the root of an ame inflation. Its views are mapped in place, not inflated
   * again.
   */
  @NonNull
  public static PopwindowSentenceOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowSentenceOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ame.
    return (PopwindowSentenceOrderBinding)bind(component, view, R.layout.ame);
  }
}
