package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.acm; each view field is a view with an id in that layout.
 */
public abstract class LayoutTodayEditFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is filled from the view with the same id in acm.
   */
  @NonNull
  public final UIButton btnStartUpload;

  @NonNull
  public final TextView limitTv;

  @NonNull
  public final TextView practiceZhTv;

  @NonNull
  public final EditText siSearchText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete binding
   * passes 0.
   */
  protected LayoutTodayEditFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnStartUpload, TextView limitTv, TextView practiceZhTv,
      EditText siSearchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartUpload = btnStartUpload;
    this.limitTv = limitTv;
    this.practiceZhTv = practiceZhTv;
    this.siSearchText = siSearchText;
  }

  @NonNull
  public static LayoutTodayEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component kept by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTodayEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<LayoutTodayEditFragmentBinding>inflateInternal(inflater, R.layout.acm, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTodayEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTodayEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTodayEditFragmentBinding>inflateInternal(inflater, R.layout.acm, null, false, component);
  }

  @NonNull
  public static LayoutTodayEditFragmentBinding bind(@NonNull View view) {
    // Uses the same default component as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTodayEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from acm.
    return (LayoutTodayEditFragmentBinding)bind(component, view, R.layout.acm);
  }
}
