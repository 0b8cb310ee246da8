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
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.eu; each view field is a view with an id in that layout.
 */
public abstract class ActivitySentenceReadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivWave;

  /**
   * This is the binding of an included layout, not a View. Its own fields reach the views inside
   * that layout.
   */
  @NonNull
  public final ItemReadingSentencePersonBinding layoutFollow;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvTrans;

  /**
   * Views arrive in the order the implementation passes them. layoutFollow comes from slot 1 and
   * the rest from slots 2..8.
   */
  protected ActivitySentenceReadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPlay, ImageView ivRecord, ImageView ivWave,
      ItemReadingSentencePersonBinding layoutFollow, RecyclerView rv, TextView tvRecord,
      TextView tvSentence, TextView tvTrans) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.ivRecord = ivRecord;
    this.ivWave = ivWave;
    this.layoutFollow = layoutFollow;
    this.rv = rv;
    this.tvRecord = tvRecord;
    this.tvSentence = tvSentence;
    this.tvTrans = tvTrans;
  }

  @NonNull
  public static ActivitySentenceReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySentenceReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root.
    return ViewDataBinding.<ActivitySentenceReadingBinding>inflateInternal(inflater, R.layout.eu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySentenceReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySentenceReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the layout's root are not resolved against a container.
    return ViewDataBinding.<ActivitySentenceReadingBinding>inflateInternal(inflater, R.layout.eu, null, false, component);
  }

  @NonNull
  public static ActivitySentenceReadingBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. Views are found by id once.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySentenceReadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from eu.
    return (ActivitySentenceReadingBinding)bind(component, view, R.layout.eu);
  }
}
