package com.velberia.wordPractice.databinding;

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
 * Binding for R.layout.a1n; each view field is a view with an id in that layout.
 */
public abstract class ItemAudioScoreBinding extends ViewDataBinding {
  /**
   * Each field is final and is set once in the constructor.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvScore;

  /**
   * vBg is a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBg;

  /**
   * Views arrive sorted by field name. The subclass must pass them in this same order.
   */
  protected ItemAudioScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, TextView tvScore, View vBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvScore = tvScore;
    this.vBg = vBg;
  }

  /**
   * Inflates a1n with the default component. root only supplies layout params unless attachToRoot
   * is true.
   */
  @NonNull
  public static ItemAudioScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAudioScoreBinding>inflateInternal(inflater, R.layout.a1n, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached.
   */
  @NonNull
  public static ItemAudioScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAudioScoreBinding>inflateInternal(inflater, R.layout.a1n, null, false, component);
  }

  /**
   * Wraps a view already inflated from a1n.
   */
  @NonNull
  public static ItemAudioScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1n.
    return (ItemAudioScoreBinding)bind(component, view, R.layout.a1n);
  }
}
