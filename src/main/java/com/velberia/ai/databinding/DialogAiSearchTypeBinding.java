package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.p5; each view field is a view with an id in that layout.
 */
public abstract class DialogAiSearchTypeBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor. Its type must match the view with that id in p5.
   */
  @NonNull
  public final ConstraintLayout clDeep;

  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDeep;

  @NonNull
  public final ImageView ivNormal;

  /**
   * The parameter order follows the Impl's slots 1 to 5: clDeep, clNormal, ivClose, ivDeep,
   * ivNormal.
   */
  protected DialogAiSearchTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDeep, ConstraintLayout clNormal, ImageView ivClose, ImageView ivDeep,
      ImageView ivNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDeep = clDeep;
    this.clNormal = clNormal;
    this.ivClose = ivClose;
    this.ivDeep = ivDeep;
    this.ivNormal = ivNormal;
  }

  /**
   * With attachToRoot true the view is added to root, which must then be non-null.
   */
  @NonNull
  public static DialogAiSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAiSearchTypeBinding>inflateInternal(inflater, R.layout.p5, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAiSearchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are not applied.
    return ViewDataBinding.<DialogAiSearchTypeBinding>inflateInternal(inflater, R.layout.p5, null, false, component);
  }

  @NonNull
  public static DialogAiSearchTypeBinding bind(@NonNull View view) {
    // view must be the root of a p5 layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiSearchTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from p5.
    return (DialogAiSearchTypeBinding)bind(component, view, R.layout.p5);
  }
}
