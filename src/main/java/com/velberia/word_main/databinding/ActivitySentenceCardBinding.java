package com.velberia.word_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Binding for R.layout.es; each view field is a view with an id in that layout.
 */
public abstract class ActivitySentenceCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivList;

  @NonNull
  public final ImageView ivShowMode;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final DiscreteScrollView rv;

  /**
   * Takes the views in slot order 1..5 from the implementation. The fields are final, so they stay
   * tied to one inflated view tree.
   */
  protected ActivitySentenceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivList, ImageView ivShowMode, ImageView ivSpeed, ImageView ivVoice,
      DiscreteScrollView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivList = ivList;
    this.ivShowMode = ivShowMode;
    this.ivSpeed = ivSpeed;
    this.ivVoice = ivVoice;
    this.rv = rv;
  }

  @NonNull
  public static ActivitySentenceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySentenceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root.
    return ViewDataBinding.<ActivitySentenceCardBinding>inflateInternal(inflater, R.layout.es, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySentenceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySentenceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the layout's root are not resolved against a container.
    return ViewDataBinding.<ActivitySentenceCardBinding>inflateInternal(inflater, R.layout.es, null, false, component);
  }

  @NonNull
  public static ActivitySentenceCardBinding bind(@NonNull View view) {
    // For a view that is already inflated. Each view with an id is looked up once.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySentenceCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from es.
    return (ActivitySentenceCardBinding)bind(component, view, R.layout.es);
  }
}
