/*
 * Gives code typed access to the views of the recite-word screen layout, along with the static
 * ways to obtain it. Each inflate overload either supplies the default DataBindingComponent and
 * delegates, or calls ViewDataBinding.inflateInternal with
 * R.layout.activity_special_recite_word_layout. bind does the same for a view that was already
 * inflated from that layout. The public final fields are set once in the protected constructor,
 * which a concrete subclass such as ActivitySpecialReciteWordLayoutBindingImpl calls with the
 * views it mapped.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.reciteword.view.ReciteWordReadyLayout;
import com.velberia.reciteword.view.ReciteWordResultLayout;
import com.velberia.reciteword.view.SpecialReciteExamLayout;
import com.velberia.reciteword.view.SpecialReciteNormalLayout;

public abstract class ActivitySpecialReciteWordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flReciteFlowRoot;

  @NonNull
  public final ImageView ivReciteClose;

  @NonNull
  public final ImageView ivReciteSetting;

  /**
   * Declared as a plain View, like specialBlankView and specialReciteNoNetView, so callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View llReciteDetailFragmentRoot;

  @NonNull
  public final View specialBlankView;

  /**
   * These are custom views from the reciteword package; this binding only holds the references,
   * and their behaviour lives in those classes.
   */
  @NonNull
  public final SpecialReciteExamLayout specialReciteExamLayout;

  @NonNull
  public final View specialReciteNoNetView;

  @NonNull
  public final SpecialReciteNormalLayout specialReciteNormalLayout;

  @NonNull
  public final ReciteWordReadyLayout specialReciteReadyView;

  @NonNull
  public final ReciteWordResultLayout specialReciteResultLayout;

  @NonNull
  public final TextView tvReciteCurrentMission;

  @NonNull
  public final StatusBarHolder viewStatusBarHolder;

  protected ActivitySpecialReciteWordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flReciteFlowRoot, ImageView ivReciteClose,
      ImageView ivReciteSetting, View llReciteDetailFragmentRoot, View specialBlankView,
      SpecialReciteExamLayout specialReciteExamLayout, View specialReciteNoNetView,
      SpecialReciteNormalLayout specialReciteNormalLayout,
      ReciteWordReadyLayout specialReciteReadyView,
      ReciteWordResultLayout specialReciteResultLayout, TextView tvReciteCurrentMission,
      StatusBarHolder viewStatusBarHolder) {
    // super must run first, and _localFieldCount tells the base class how many observable fields
    // it may track; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.flReciteFlowRoot = flReciteFlowRoot;
    this.ivReciteClose = ivReciteClose;
    this.ivReciteSetting = ivReciteSetting;
    this.llReciteDetailFragmentRoot = llReciteDetailFragmentRoot;
    this.specialBlankView = specialBlankView;
    this.specialReciteExamLayout = specialReciteExamLayout;
    this.specialReciteNoNetView = specialReciteNoNetView;
    this.specialReciteNormalLayout = specialReciteNormalLayout;
    this.specialReciteReadyView = specialReciteReadyView;
    this.specialReciteResultLayout = specialReciteResultLayout;
    this.tvReciteCurrentMission = tvReciteCurrentMission;
    this.viewStatusBarHolder = viewStatusBarHolder;
  }

  @NonNull
  public static ActivitySpecialReciteWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil.setDefaultComponent last set, which is null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivitySpecialReciteWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters, and a null root supplies none.
    return ViewDataBinding.<ActivitySpecialReciteWordLayoutBinding>inflateInternal(inflater, R.layout.activity_special_recite_word_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpecialReciteWordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivitySpecialReciteWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflater gives the root view no layout parameters from a container.
    return ViewDataBinding.<ActivitySpecialReciteWordLayoutBinding>inflateInternal(inflater, R.layout.activity_special_recite_word_layout, null, false, component);
  }

  @NonNull
  public static ActivitySpecialReciteWordLayoutBinding bind(@NonNull View view) {
    // Meant for a view inflated from this layout, with the default component applied as in
    // inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivitySpecialReciteWordLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (ActivitySpecialReciteWordLayoutBinding)bind(component, view, R.layout.activity_special_recite_word_layout);
  }
}
