package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.acn; each view field is a view with an id in that layout.
 */
public abstract class LayoutTodayLearnFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is filled from the view with the same id in acn.
   */
  @NonNull
  public final LinearLayout learnDetailLl;

  @NonNull
  public final LinearLayout learnLl;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected LayoutTodayLearnFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout learnDetailLl, LinearLayout learnLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.learnDetailLl = learnDetailLl;
    this.learnLl = learnLl;
  }

  @NonNull
  public static LayoutTodayLearnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component kept by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTodayLearnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<LayoutTodayLearnFragmentBinding>inflateInternal(inflater, R.layout.acn, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTodayLearnFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTodayLearnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTodayLearnFragmentBinding>inflateInternal(inflater, R.layout.acn, null, false, component);
  }

  @NonNull
  public static LayoutTodayLearnFragmentBinding bind(@NonNull View view) {
    // Uses the same default component as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTodayLearnFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from acn.
    return (LayoutTodayLearnFragmentBinding)bind(component, view, R.layout.acn);
  }
}
