package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a18; each view field is a view with an id in that layout.
 */
public abstract class ItemAiAnalyzeCgczBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id tv1. tv2 to tv7 follow the same pattern with
   * their own ids.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  /**
   * The seven TextViews come in field order, and the subclass passes each from its mapped slot.
   * Adding a view means adding a parameter here and a slot there.
   */
  protected ItemAiAnalyzeCgczBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
      TextView tv7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated root is added to the given
   * parent.
   */
  @NonNull
  public static ItemAiAnalyzeCgczBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAnalyzeCgczBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiAnalyzeCgczBinding>inflateInternal(inflater, R.layout.a18, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, so the caller must add the returned root.
   */
  @NonNull
  public static ItemAiAnalyzeCgczBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAnalyzeCgczBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiAnalyzeCgczBinding>inflateInternal(inflater, R.layout.a18, null, false, component);
  }

  /**
   * Binds a view already inflated from a18, using the default component.
   */
  @NonNull
  public static ItemAiAnalyzeCgczBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAnalyzeCgczBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a18.
    return (ItemAiAnalyzeCgczBinding)bind(component, view, R.layout.a18);
  }
}
