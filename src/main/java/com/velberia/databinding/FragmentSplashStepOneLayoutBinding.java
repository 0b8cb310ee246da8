/*
 * Gives typed access to the first splash step layout's views: a next button, a checkbox area, a
 * grid, a start checkbox and two text views. It also holds one nullable Boolean bindable. A
 * subclass implements setEnabled, and the static inflate and bind overloads resolve through
 * ViewDataBinding using this layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * The constructor assigns all six view references once, and they are marked non-null for callers.
 */
public abstract class FragmentSplashStepOneLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnStepOneNext;

  @NonNull
  public final LinearLayout checkboxArea;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final CheckBox startCheckbox;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Boxed, so it can hold null as well as true or false; getEnabled returns it unchanged,
   * including null.
   */
  @Bindable
  protected Boolean mEnabled;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * follow in the same order as the fields.
   */
  protected FragmentSplashStepOneLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnStepOneNext, LinearLayout checkboxArea,
      GridLayout gridLayout, CheckBox startCheckbox, TextView tv1, TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStepOneNext = btnStepOneNext;
    this.checkboxArea = checkboxArea;
    this.gridLayout = gridLayout;
    this.startCheckbox = startCheckbox;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  /**
   * Implementations write mEnabled, which getEnabled then reads back.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static FragmentSplashStepOneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component installed through DataBindingUtil.setDefaultComponent, or null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashStepOneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is returned unattached and root only shapes its layout
    // parameters.
    return ViewDataBinding.<FragmentSplashStepOneLayoutBinding>inflateInternal(inflater, R.layout.fragment_splash_step_one_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashStepOneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashStepOneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach the view and supply layout
    // parameters.
    return ViewDataBinding.<FragmentSplashStepOneLayoutBinding>inflateInternal(inflater, R.layout.fragment_splash_step_one_layout, null, false, component);
  }

  public static FragmentSplashStepOneLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashStepOneLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding returned for this layout id is either one already stored on the view or a new
    // one for this layout, so the cast fits.
    return (FragmentSplashStepOneLayoutBinding)bind(component, view, R.layout.fragment_splash_step_one_layout);
  }
}
